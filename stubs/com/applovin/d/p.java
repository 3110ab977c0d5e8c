// Plain stand-in for the AppLovin SDK's entry point (an ad service, not rebuilt here).
package com.applovin.d;

import android.content.Context;

public class p {

    /** Set once the SDK is set up; from then on an ad is ready. */
    public static boolean initialized;

    public static void b(Context context) {
        initialized = true;
    }
}
