/*
 * Shows an AppLovin ad through a view created from the Context at construction. showAd checks
 * adView.a() first. When it is true, showAd makes an SDK call with the Context and stops
 * TimerService; otherwise it only logs an error.
 */
package com.dorladex.AdvertisingProviders;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorladex.Timers.TimerService;

public class AppLovinProvider extends AdProvider {
    private final static String TAG = AppLovinProvider.class.getSimpleName();

    private Context context;
    private com.applovin.adview.c adView;

    public AppLovinProvider(Context context) {
        this.context = context;
        adView = com.applovin.adview.c.a(context);
        adView.a((com.applovin.d.d) null);
    }

    @Override
    public void showAd() {
        if (adView.a())
        {
            com.applovin.adview.d.a(context);
            // stopService does nothing if TimerService is not running.
            context.stopService(new Intent(context, TimerService.class));

        }
        else
        {
            Log.e(TAG, "No ad is currently available.");
        }
    }
}
