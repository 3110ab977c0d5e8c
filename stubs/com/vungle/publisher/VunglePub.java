// Plain stand-in for the Vungle SDK (an ad service, not rebuilt here): set-up succeeds, and an ad
// that is played starts and ends at once, viewed to its end unless a test says it was closed early.
// Callbacks come on the main looper after the call returns.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    private final AdConfig globalAdConfig = new AdConfig();
    private boolean initialized;
    private boolean successfulView = true;

    public static VunglePub getInstance() {
        return instance;
    }

    /**
     * Ignores the app ID and placements; the real init can report onFailure.
     */
    public void init(Context context, String appId, String[] placements,
                     final VungleInitListener listener) {
        initialized = true;
        post(new Runnable() {
            public void run() {
                listener.onSuccess();
            }
        });
    }

    /**
     * Empty; the real loadAd fetches and caches an ad for the placement.
     */
    public void loadAd(String placementId) {
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void playAd(final String placementId, AdConfig config) {
        post(new Runnable() {
            public void run() {
                for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                    if (!initialized) {
                        listener.onUnableToPlayAd(placementId, "Vungle is not initialized");
                        continue;
                    }
                    listener.onAdStart(placementId);
                    listener.onAdEnd(placementId, successfulView, false);
                }
            }
        });
    }

    public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    /** Whether the user watches played ads to their end; for tests only. */
    public void setSuccessfulView(boolean successfulView) {
        this.successfulView = successfulView;
    }

    /**
     * Empty; the real onPause and onResume pass the activity's lifecycle to the SDK.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
