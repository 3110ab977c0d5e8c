// Plain stand-in for the Adscend offer wall screen (an offer wall service, not rebuilt here): it
// opens empty, with no offers.
package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OffersActivity extends Activity {

    /**
     * The three ids are ignored here, while the Adscend screen loads offers for them.
     */
    public static Intent a(Context context, String publisherId, String adwallId, String subId) {
        return new Intent(context, OffersActivity.class);
    }
}
