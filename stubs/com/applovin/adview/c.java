// Plain stand-in for the AppLovin SDK's interstitial ad view (an ad service, not rebuilt here).
package com.applovin.adview;

import android.content.Context;

import com.applovin.d.p;

public class c {

    public static c a(Context context) {
        return new c();
    }

    public void a(com.applovin.d.d listener) {
        // Nothing is reported to the listener: the stand-in's ad has no events.
    }

    /** An ad is ready once the SDK was set up. */
    public boolean a() {
        return p.initialized;
    }
}
