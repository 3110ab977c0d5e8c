/*
 * Plays a Vungle ad for one placement and lowers the stored click points when a view completes.
 * The constructor asks the shared VunglePub instance to load the placement. initVungle is a
 * separate static helper that initializes that same shared instance with the app id and placement
 * list and returns it. showAd installs a listener that updates ClickCounterPrefs and logs the
 * other events, then plays with the global ad config.
 */
package com.dorladex.AdvertisingProviders;

import android.content.Context;
import android.util.Log;

import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;
import com.dorladex.storage.ClickCounterPrefs;

/**
 * The placement is loaded at construction. Every ad viewed to its end changes the click counter by
 * a fixed 150.
 */
public class VungleProvider extends AdProvider {
    /**
     * Same string as the placement array given in initVungle.
     */
    final String placementId = "YOUR_VUNGLE_PLACEMENT_ID";

    VunglePub vunglePub;
    /**
     * Public and non-final, so other code can change the amount subtracted on later views.
     */
    public int rewardAmount = 150;

    private ClickCounterPrefs clickStore;

    public VungleProvider(Context context) {
        // getInstance returns the shared instance, so this class and initVungle work on the same
        // object.
        vunglePub = VunglePub.getInstance();
        vunglePub.loadAd(placementId);

        clickStore = new ClickCounterPrefs(context);
    }

    @Override
    public void showAd() {

        // A new listener is built on every showAd call.
        VungleAdEventListener vungleAdEventListener = new VungleAdEventListener() {
            @Override
            public void onAdEnd(
                    String placementReferenceId,
                    boolean wasSuccessfulView,
                    boolean wasCallToActionClicked) {

                // Only a successful view subtracts 150: 400 becomes 250. The result can go below
                // zero.
                if (wasSuccessfulView) {
                    clickStore.setClickPoints((clickStore.getClickPoints() - rewardAmount));
                }
                // Logged whether or not the view succeeded.
                Log.i("###VungleProvider", "onAdEnd");
            }
            @Override
            public void onAdStart(String placementReferenceId) {
                Log.i("###VungleProvider", "onAdStart");
            }
            @Override
            public void onUnableToPlayAd(
                    String placementReferenceId, String reason) {
                // A failed play changes no stored points; only the id and reason are logged.
                Log.i("###VungleProvider", "onUnableToPlayAd");
                Log.i("###VungleProvider", "placementReferenceId: " + placementReferenceId);
                Log.i("###VungleProvider", "Reason: " + reason);
            }
            @Override
            public void onAdAvailabilityUpdate(
                    String placementReferenceId, boolean isAdAvailable) {
                Log.i("###VungleProvider", "onAdAvailabilityUpdate");
                Log.i("###VungleProvider", "placementReferenceId: " + placementReferenceId);
                Log.i("###VungleProvider", "isAdAvailable: " + isAdAvailable);
            }
        };

        // Listeners are replaced before playAd is called, which also removes any listener set
        // earlier.
        vunglePub.clearAndSetEventListeners(vungleAdEventListener);
        // The config comes from the same shared instance.
        vunglePub.playAd(placementId, vunglePub.getGlobalAdConfig());
    }

    /**
     * Static, so it can run without constructing a VungleProvider. Its listener only logs, so
     * callers learn of a failed init only from the log.
     */
    public static VunglePub initVungle(Context context ) {
        VunglePub vunglePub = VunglePub.getInstance();
        final String appId = "YOUR_VUNGLE_APP_ID";

        // The placement list holds the single id that the constructor loads and showAd plays.
        vunglePub.init(context, appId, new String[]{"YOUR_VUNGLE_PLACEMENT_ID"}, new VungleInitListener() {
            @Override
            public void onSuccess() {
                Log.i("###VungleProvider", "onSuccess");
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.i("###VungleProvider", "onFailure");
            }
        });
        return vunglePub;
    }


}
