/*
 * Stores a launch count and a rate-alert flag under fixed key names in a fixed preferences file,
 * with no package name in either. The count starts at 0 and goes up by one per call, and the flag
 * reads false until it is set.
 */
package com.dorladex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchPrefs {

    private static final String TAG = LaunchPrefs.class.getSimpleName();

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public LaunchPrefs(Context context) {
        this.context = context;

        prefs = context.getSharedPreferences("LaunchFlagframe", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setRateAlertStatus(boolean status) {
        editor.putBoolean("RATE_ALERT_STATUSframe", status);
        editor.commit();
    }

    public boolean getRateAlertStatus() {
        return prefs.getBoolean("RATE_ALERT_STATUSframe", false);
    }

    /**
     * Reads and then writes, committing at once, so the next read sees the new count.
     */
    public void incrementLaunchCounter() {
        editor.putInt("COUNTER_LAUNCHframe", getLaunchCounter() + 1);
        editor.commit();
    }

    public int getLaunchCounter() {
        return prefs.getInt("COUNTER_LAUNCHframe", 0);
    }
}
