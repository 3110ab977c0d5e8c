// Plain stand-in for the Appnext native ads API (an ad service, not rebuilt here): the native ads
// that the ad server would hold start empty; only a test queues them. With none queued, a load
// answers onError. Callbacks come on the main looper after the call returns.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class AppnextAPI {

    private static final ArrayList<AppnextAd> queuedAds = new ArrayList<>();

    private AppnextAdListener listener;

    public AppnextAPI(Context context, String placementId) {
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    /**
     * Serves ads from the test queue, at most the request's count; the real API fetches them from
     * Appnext's servers.
     */
    public void loadAds(final AppnextAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (queuedAds.isEmpty()) {
                    listener.onError("No Ads");
                    return;
                }
                ArrayList<AppnextAd> ads = new ArrayList<>();
                while (ads.size() < request.count && !queuedAds.isEmpty()) {
                    ads.add(queuedAds.remove(0));
                }
                listener.onAdsLoaded(ads);
            }
        });
    }

    public void adClicked(AppnextAd ad) {
        Log.i("Appnext", "ad clicked: " + ad.getAdTitle());
    }

    public void privacyClicked(AppnextAd ad) {
        Log.i("Appnext", "privacy clicked: " + ad.getAdTitle());
    }

    public void adImpression(AppnextAd ad) {
        Log.i("Appnext", "impression: " + ad.getAdTitle());
    }

    /** Queues a native ad that the ad server would hold; for tests only. */
    public static void queueAd(AppnextAd ad) {
        queuedAds.add(ad);
    }

    public interface AppnextAdListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }
}
