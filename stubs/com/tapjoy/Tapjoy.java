// Plain stand-in for the Tapjoy SDK (an offer wall service, not rebuilt here): connecting
// succeeds when its callback comes, and a balance asked for before that fails; the currency
// balance that the ad server would hold starts at 0, and only a test sets it. Callbacks come on
// the main looper after the call returns.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {

    private static boolean connected;
    private static int currencyBalance;

    /**
     * Empty; the real SDK keeps this activity to show content.
     */
    public static void setActivity(Activity activity) {
    }

    /**
     * Ignores its arguments and always succeeds; the real connect uses the SDK key and can fail.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                                  final TJConnectListener listener) {
        post(new Runnable() {
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        });
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        final boolean connectedNow = connected;
        post(new Runnable() {
            public void run() {
                if (connectedNow) {
                    listener.onGetCurrencyBalanceResponse("Coins", currencyBalance);
                } else {
                    listener.onGetCurrencyBalanceResponseFailure("Tapjoy is not connected");
                }
            }
        });
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }

    /** The balance that the ad server would hold; for tests only. */
    public static void setCurrencyBalance(int balance) {
        currencyBalance = balance;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
