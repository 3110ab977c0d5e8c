/*
 * Configures the OfferToro offer wall in the constructor and opens it from showAd with the Context
 * cast to Activity. initOfferWall passes the app id, secret and user id to the SDK, hands the
 * Activity to it and registers a callback. In that callback, the credit event forwards the total
 * credits to CurrencyPrefs; the other events only log or do nothing.
 */
package com.dorladex.AdvertisingProviders;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.offertoro.sdk.c_2;
import com.dorladex.storage.CurrencyPrefs;

public class OfferToroProvider extends AdProvider {
    private final static String TAG = OfferToroProvider.class.getSimpleName();

    private Context context;
    private Activity activity;
    private CurrencyPrefs pointsStore;

    public OfferToroProvider(Context context) {
        this.context = context;
        // Throws ClassCastException unless the Context is an Activity.
        this.activity = (Activity) context;
        pointsStore = new CurrencyPrefs(context);
        // The offer wall is set up at construction, before any showAd call.
        initOfferWall();
    }

    @Override
    public void showAd() {
        com.offertoro.sdk.sdk.a_2.a().b(activity);
    }

    private void initOfferWall() {

        c_2.a().a("YOUR_OFFERTORO_APP_ID",
                "YOUR_OFFERTORO_SECRET", "YOUR_OFFERTORO_USER_ID");
        // Runs after the id call and before the callback is registered, in that order.
        com.offertoro.sdk.sdk.a_2.a().a(activity);

        com.offertoro.sdk.e.a_2 callback = new com.offertoro.sdk.e.a_2() {
            @Override
            public void a() {
                Log.i(TAG, "onOTOfferWallInitSuccess");
            }

            @Override
            public void a(String error) {
                Log.i(TAG, "onOTOfferWallInitFail " + error);
            }

            @Override
            public void b() {
                Log.i(TAG, "onOTOfferWallOpened");
            }

            @Override
            public void c() {

            }

            @Override
            public void a(double credits, double totalCredits) {
                Log.i(TAG, "credits = " + credits + "\n" + "totalCredits = " + totalCredits);
                // The total, not the new credits, is passed. The int cast truncates toward zero,
                // so 12.9 becomes 12.
                pointsStore.spendOfferToroCoins((int) totalCredits);
            }
        };
        com.offertoro.sdk.sdk.a_2.a().a(callback);
    }

}
