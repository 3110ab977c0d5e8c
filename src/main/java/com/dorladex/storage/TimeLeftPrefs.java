/*
 * Stores a single count, read with a default of 3, which callers can set outright or use up one at
 * a time.
 */
package com.dorladex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeLeftPrefs {

    private static final String TAG = TimeLeftPrefs.class.getSimpleName();

    // packageName is still null when these keys are built
    private static String packageName;
    private static final String prefsName = TimeLeftPrefs.class.getSimpleName() + packageName;
    public static final String KEY_TIME_LEFT = "TimeLeft_" + packageName;

    private int mode = Context.MODE_PRIVATE;

    private Context context;

    public SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public TimeLeftPrefs(Context context) {
        this.context = context;

        packageName = context.getPackageName();

        prefs = this.context.getSharedPreferences(prefsName, mode);
        editor = prefs.edit();
    }

    /**
     * Lowers the count by one and returns true while it is above 0. At 0, it returns false and
     * writes nothing, so this method never takes the count below 0. From a fresh file, three calls
     * return true and the fourth returns false.
     */
    public boolean consumeTimeLeft() {
        boolean hasTimeLeft;
        if (getTimeLeft() > 0) {
            editor.putInt(KEY_TIME_LEFT, getTimeLeft() - 1);
            editor.commit();
            hasTimeLeft = true;
        } else {
            hasTimeLeft = false;
        }

        return hasTimeLeft;
    }

    public void setTimeLeft(int timeLeft){
        editor.putInt(KEY_TIME_LEFT, timeLeft);
        editor.commit();

    }
    public int getTimeLeft() {
        return prefs.getInt(KEY_TIME_LEFT, 3);
    }

}
