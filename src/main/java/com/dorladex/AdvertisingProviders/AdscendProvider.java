/*
 * Opens the Adscend offers screen and registers a completion callback that logs any rewards
 * returned. The constructor prepares the Intent from the Context. showAd starts that Intent, then
 * passes the same ids plus the callback to a second SDK call. Rewards are only logged here;
 * nothing is written to local storage.
 */
package com.dorladex.AdvertisingProviders;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adscendmedia.sdk.ui.OffersActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class AdscendProvider extends AdProvider {
    private final static String TAG = AdscendProvider.class.getSimpleName();

    private Context context;
    private Intent intent;

    public AdscendProvider(Context context) {
        this.context = context;
        // The intent is built once here and reused on every showAd call.
        intent = OffersActivity.a(context, "YOUR_ADSCEND_ID", "YOUR_ADSCEND_ID", null);
    }

    @Override
    public void showAd() {
        context.startActivity(intent);
        // A new callback object is built on every showAd call.
        com.adscendmedia.sdk.b.b_2 completionCallback = new com.adscendmedia.sdk.b.b_2() {
            @Override
            public void a(ArrayList<Map<String, String>> userRewards) {
                Log.i(TAG, "onSuccess = " + userRewards);
                // A null list is skipped. An empty list produces only the first log line.
                if (userRewards != null) {
                    for (Map<String, String> reward : userRewards) {
                        Iterator entries = reward.entrySet().iterator();
                        Log.i(TAG, "onSuccess = " + entries);

                    }
                }
            }

            @Override
            public void a(Object error) {

            }
        };
        com.adscendmedia.sdk.ui.a_2.a(context, "YOUR_ADSCEND_ID", "YOUR_ADSCEND_ID", null, completionCallback);
    }
}
