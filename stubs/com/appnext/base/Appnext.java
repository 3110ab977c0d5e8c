// Plain stand-in for the Appnext SDK's set-up (an ad service, not rebuilt here).
package com.appnext.base;

import android.content.Context;

public class Appnext {

    /**
     * Does nothing here; the real Appnext.init sets up the SDK.
     */
    public static void init(Context context) {
    }
}
