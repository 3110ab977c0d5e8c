/*
 * Connects to Tapjoy at construction and shows the Offerwall placement on demand. The constructor
 * registers the Activity with Tapjoy and connects with logging turned off. On a successful
 * connect, a balance fetch runs and its result is passed to CurrencyPrefs. showAd builds a fresh
 * placement listener each time and requests content only while Tapjoy reports a connection. It
 * shows the content as soon as it is ready; every other placement event is only logged.
 */
package com.dorladex.AdvertisingProviders;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.dorladex.storage.CurrencyPrefs;

import java.util.Hashtable;

/**
 * The constructor order matters. Tapjoy.setActivity runs before connect, and the balance fetch is
 * issued once connect reports success.
 */
public class TapjoyProvider extends AdProvider {
    private final static String TAG = TapjoyProvider.class.getSimpleName();
    private Context context;
    /**
     * Options passed to Tapjoy.connect; only the logging entry is set.
     */
    private Hashtable<String, Object> options;
    private CurrencyPrefs pointsStore;

    public TapjoyProvider(Context context) {
        this.context = context;

        options = new Hashtable<>();
        // The value is the String "false", not a Boolean.
        options.put("TJC_OPTION_ENABLE_LOGGING", "false");

        // Throws ClassCastException unless the Context is an Activity.
        Tapjoy.setActivity((Activity) context);

        pointsStore = new CurrencyPrefs(context);

        connectTapjoy();
    }

    @Override
    public void showAd() {
        TJPlacementListener offerWallListener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.i(TAG, "onRequestSuccess");
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                Log.i(TAG, "onRequestFailure");

            }

            @Override
            public void onContentReady(TJPlacement placement) {
                // Content is shown from the ready callback, so one showAd call both requests and
                // displays the Offerwall.
                placement.showContent();
                Log.i(TAG, "onContentReady");
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                Log.i(TAG, "onContentShow");
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                Log.i(TAG, "onContentDismiss");
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                Log.i(TAG, "onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                // Reward requests are only logged; nothing is credited here.
                Log.i(TAG, "onRewardRequest");
            }
        };

        // A new placement and listener are obtained on every call, including calls made while not
        // connected.
        TJPlacement offerwallPlacement = Tapjoy.getPlacement("Offerwall", offerWallListener);

        // If connect failed or has not finished yet, the call only logs. Nothing is requested, and
        // no retry is made here.
        if ( Tapjoy.isConnected() ) {
            offerwallPlacement.requestContent();
            Log.i(TAG, " requestContent");
        }
        else {
            Log.i(TAG, " not Connected");
        }
    }

    private void connectTapjoy() {
        Tapjoy.connect(context,"YOUR_TAPJOY_SDK_KEY",
                options, new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        Log.i(TAG, "onConnectSuccess");
                        fetchCurrencyBalance();
                    }
                    @Override
                    public void onConnectFailure() {
                        Log.i(TAG, "onConnectFailure");
                    }
                });
    }

    private void fetchCurrencyBalance() {
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
            @Override
            public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
                Log.i(TAG, "getCurrencyBalance returned " + currencyName + ":" + balance);
                // The whole reported balance is passed on. For example, a balance of 300 passes
                // 300. A failed fetch leaves storage untouched.
                pointsStore.spendTapjoyCoins(balance);
            }
            @Override
            public void onGetCurrencyBalanceResponseFailure(String error) {
                Log.i(TAG, "getCurrencyBalance error: " + error);
            }
        });
    }
}
