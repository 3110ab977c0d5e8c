// Plain stand-in for the OfferToro offer wall (an offer wall service, not rebuilt here): set-up
// succeeds; the wall opens, reports the credits earned since it last did and closes. The credits
// that the ad server would hold start at 0; only a test sets them. Callbacks come on the main
// looper after the call returns.
package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    private static final a_2 instance = new a_2();

    private static double earnedCredits;
    private double totalCredits;
    private com.offertoro.sdk.e.a_2 listener;

    public static a_2 a() {
        return instance;
    }

    public void a(Activity activity) {
        post(new Runnable() {
            public void run() {
                listener.a();
            }
        });
    }

    public void a(com.offertoro.sdk.e.a_2 listener) {
        this.listener = listener;
    }

    public void b(Activity activity) {
        post(new Runnable() {
            public void run() {
                listener.b();
                if (earnedCredits > 0) {
                    totalCredits += earnedCredits;
                    listener.a(earnedCredits, totalCredits);
                    earnedCredits = 0;
                }
                listener.c();
            }
        });
    }

    /** Credits that the ad server would hold for the user; for tests only. */
    public static void setCredits(double credits) {
        earnedCredits = credits;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
