/*
 * Stores the boost countdown's remaining time and a running flag; TimerBoost saves the time on
 * each tick and resets it when done. The remaining-time key is made from the file name plus a
 * suffix. A missing value reads as the five-minute default, so a fresh install starts a full
 * boost.
 */
package com.dorladex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TimerBoostPrefs {

    private static final String TAG = TimerBoostPrefs.class.getSimpleName();

    // packageName is still null when these keys are built
    private static String packageName;
    private static final String prefsName = TimerBoostPrefs.class.getSimpleName() + packageName;
    private static final String KEY_REMAINING_TIME_NAME = prefsName + "_name";
    public static final String KEY_TIMER_FLAG = "TimerFlag_" + packageName;

    /**
     * 5 minutes is 5 * 60 = 300 seconds, or 300000 ms.
     */
    public static final long DEFAULT_BOOST_DURATION = minutesToMillis(5);

    private Context context;

    public SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public TimerBoostPrefs(Context context) {
        this.context = context;

        packageName = context.getPackageName();

        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setRemainingTime(long time) {
        editor.putLong(KEY_REMAINING_TIME_NAME, time);
        editor.commit();
    }

    public long getRemainingTime() {
        return prefs.getLong(KEY_REMAINING_TIME_NAME, DEFAULT_BOOST_DURATION);
    }

    /**
     * TimerBoost sets this true after starting a countdown and false when one finishes.
     */
    public void setTimerFlag(boolean flag) {
        editor.putBoolean(KEY_TIMER_FLAG, flag);
        editor.commit();
    }

    private static long minutesToMillis(final long minutes) {
        long seconds = minutes * 60;
        long millis = seconds * 1000;
        return millis;
    }

}
