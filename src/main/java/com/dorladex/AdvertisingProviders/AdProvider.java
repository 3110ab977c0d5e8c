/*
 * Defines the showAd entry point that the provider classes in this package extend, each replacing
 * it with calls into its own ad SDK.
 */
package com.dorladex.AdvertisingProviders;

import android.util.Log;

/**
 * Base provider. showAd only logs here; each concrete provider overrides it.
 */
public class AdProvider {
    /**
     * Each subclass declares its own private TAG, so its log lines carry its own class name.
     */
    private final static String TAG = AdProvider.class.getSimpleName();

    public static final String unusedKeyA = null;
    public static final String unusedKeyB = null;
    public static final String unusedKeyC = null;
    public static final String unusedKeyD = null;
    public static final String unusedKeyE = null;
    public static final String unusedKeyF = null;

    public void showAd() {
        Log.e(TAG, "showAd()");
    }

}
