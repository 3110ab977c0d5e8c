/*
 * Stores the main countdown's remaining time and a running flag for TimerService. A missing time
 * reads as the 300-minute default and the flag reads false until set, so a fresh install starts a
 * full countdown that is not marked as running.
 */
package com.dorladex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TimerPrefs {

    private static final String TAG = TimerPrefs.class.getSimpleName();

    // packageName is still null when these keys are built
    private static String packageName;
    private static final String prefsName = TimerPrefs.class.getSimpleName() + packageName;
    private static final String KEY_REMAINING_TIME = "Timer_1" + packageName;
    public static final String KEY_TIMER_FLAG = "TimerFlag" + packageName;
    /**
     * 300 minutes is 300 * 60 = 18000 seconds, or 18000000 ms, which is five hours.
     */
    public static final long DEFAULT_DURATION = minutesToMillis(300);

    public SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public TimerPrefs(Context context) {
        packageName = context.getPackageName();

        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * TimerService saves each tick here, so a restart resumes from the last saved value.
     */
    public void setRemainingTime(long time) {
        editor.putLong(KEY_REMAINING_TIME, time);
        editor.commit();
    }

    public long getRemainingTime() {
        return prefs.getLong(KEY_REMAINING_TIME, DEFAULT_DURATION);
    }

    public boolean isTimerFlag() {
        return prefs.getBoolean(KEY_TIMER_FLAG, false);
    }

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
