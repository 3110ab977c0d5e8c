// Plain stand-in for the Appnext full-screen video (an ad service, not rebuilt here): a loaded
// video that is shown plays at once and ends. The callback comes on the main looper after the
// call returns.
package com.appnext.ads.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnVideoEnded;

public class FullScreenVideo {

    private boolean loaded;
    private OnVideoEnded onVideoEnded;

    public FullScreenVideo(Context context, String placementId) {
    }

    /**
     * Marks the video loaded without any request; the real SDK fetches the ad from Appnext's
     * servers first.
     */
    public void loadAd() {
        loaded = true;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (onVideoEnded != null) {
                    onVideoEnded.videoEnded();
                }
            }
        });
    }

    public void setOnVideoEndedCallback(OnVideoEnded onVideoEnded) {
        this.onVideoEnded = onVideoEnded;
    }
}
