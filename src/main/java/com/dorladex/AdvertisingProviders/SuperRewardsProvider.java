/*
 * Opens the SuperRewards offer screen from showAd. Once, at construction, it reads the user's
 * points through the SDK and passes the total to CurrencyPrefs. The constructor casts the Context
 * to Activity and builds the client from the app's resources and package name.
 */
package com.dorladex.AdvertisingProviders;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorladex.storage.CurrencyPrefs;

public class SuperRewardsProvider extends AdProvider {
    private final static String TAG = SuperRewardsProvider.class.getSimpleName();

    private Activity activity;
    private Context context;
    private com.playerize.superrewards.h superRewardsClient;

    private CurrencyPrefs pointsStore;

    public SuperRewardsProvider(Context context) {
        this.activity = (Activity) context;
        this.context = context;
        superRewardsClient = new com.playerize.superrewards.h(
                context.getResources(),
                context.getPackageName());

        pointsStore = new CurrencyPrefs(context);

        loadUserPoints();
    }

    @Override
    public void showAd() {
        superRewardsClient.a(activity, "YOUR_SUPERREWARDS_APP_HASH", null);
    }

    private void loadUserPoints() {

        // Built from the application Context rather than the Activity.
        com.playerize.superrewards.g userPoints = new com.playerize.superrewards.g(context.getApplicationContext());
        // When this returns false, nothing is stored and only an error is logged.
        if (userPoints.a("YOUR_SUPERREWARDS_APP_HASH",  null))
        {
            int newPoints = userPoints.a();
            int totalPoints = userPoints.b();
            // The total goes to storage, not the new points. For example, total 500 with new 50
            // passes 500.
            pointsStore.spendSuperRewardCoins(totalPoints);
            Log.i(TAG, "userPoints: totalPoints = " + totalPoints + "; newPoints = " + newPoints + ";");
        }
        else
        {
            Log.e(TAG, "userPoints: null");
        }
    }
}
