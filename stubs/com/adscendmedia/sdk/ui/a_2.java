// Plain stand-in for the Adscend reward query (an offer wall service, not rebuilt here): the
// rewards that the ad server would hold start empty; only a test sets them. The callback comes on
// the main looper after the call returns.
package com.adscendmedia.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adscendmedia.sdk.b.b_2;

import java.util.ArrayList;
import java.util.Map;

public class a_2 {

    private static ArrayList<Map<String, String>> rewards = new ArrayList<>();

    public static void a(Context context, String publisherId, String adwallId, String subId,
                         final b_2 callback) {
        final ArrayList<Map<String, String>> userRewards = new ArrayList<>(rewards);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.a(userRewards);
            }
        });
    }

    /** The rewards that the ad server would hold; for tests only. */
    public static void setRewards(ArrayList<Map<String, String>> userRewards) {
        rewards = userRewards;
    }
}
