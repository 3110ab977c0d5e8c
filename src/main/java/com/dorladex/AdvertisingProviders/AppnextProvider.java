/*
 * Sets up Appnext at construction with a full-screen video and an interstitial, and loads the
 * video straight away. showAd plays the video and attaches an end callback that passes
 * rewardAmount to CurrencyPrefs. showInterstitial shows the interstitial.
 */
package com.dorladex.AdvertisingProviders;

import android.content.Context;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnVideoEnded;
import com.dorladex.storage.CurrencyPrefs;

public class AppnextProvider extends AdProvider {
    private final static String TAG = AppnextProvider.class.getSimpleName();

    private Context context;

    private Interstitial interstitial;
    private FullScreenVideo fullScreenVideo;
    private CurrencyPrefs pointsStore;

    /**
     * Fixed at 150, e.g. one finished video passes 150 to addCurrency.
     */
    private final int rewardAmount = 150;

    public AppnextProvider(Context context) {
        this.context = context;
        pointsStore = new CurrencyPrefs(context);

        Appnext.init(context);
        fullScreenVideo = new FullScreenVideo(context, "YOUR_APPNEXT_VIDEO_PLACEMENT_ID");
        interstitial = new Interstitial(context, "YOUR_APPNEXT_PLACEMENT_ID");
        // The video is loaded at construction so it can be shown later from showAd.
        fullScreenVideo.loadAd();
    }

    @Override
    public void showAd() {
        fullScreenVideo.showAd();
        // The callback is attached after showAd is called, and a new one is attached on every
        // call.
        fullScreenVideo.setOnVideoEndedCallback(new OnVideoEnded() {
            @Override
            public void videoEnded() {
                pointsStore.addCurrency(rewardAmount);
            }
        });
    }

    public void showInterstitial() {
        interstitial.showAd();
    }
}
