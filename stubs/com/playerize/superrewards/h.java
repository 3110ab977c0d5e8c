// Plain stand-in for the SuperRewards offer wall (an offer wall service, not rebuilt here): the
// wall opens and closes at once, with no offers.
package com.playerize.superrewards;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

public class h {

    public h(Resources resources, String packageName) {
    }

    public void a(Activity activity, String appHash, String userId) {
        Log.i("SuperRewards", "offers shown");
    }
}
