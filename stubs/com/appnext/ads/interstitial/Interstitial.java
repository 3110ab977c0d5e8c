// Plain stand-in for the Appnext interstitial (an ad service, not rebuilt here): it shows and
// closes at once.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {

    public Interstitial(Context context, String placementId) {
    }

    /**
     * Only logs here; the real Appnext interstitial displays a full-screen ad.
     */
    public void showAd() {
        Log.i("Appnext", "interstitial shown");
    }
}
