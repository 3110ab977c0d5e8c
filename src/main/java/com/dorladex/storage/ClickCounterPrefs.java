/*
 * Keeps click data in one preferences file: a running click count, a point balance that starts at
 * 1000000 and goes down as clicks come in, a reward state that defaults to 1 and a boost counter
 * that defaults to 0. Every setter commits at once through the single editor made in the
 * constructor.
 */
package com.dorladex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ClickCounterPrefs {

    private static final String TAG = ClickCounterPrefs.class.getSimpleName();

    // packageName is still null when these keys are built
    private static String packageName;
    private static final String prefsName = "ClickCounter" + packageName;
    public static final String KEY_CLICKS = "Clicks_" + packageName;
    public static final String KEY_CLICK_POINTS = "Clicks_Point_" + packageName;
    public static final String KEY_TIMER_BOOST_COUNTER = "Counter_On_TimerBoost_" + packageName;
    public static final String KEY_REWARD_STATE = "State_Reward_" + packageName;

    public SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public ClickCounterPrefs(Context context) {
        packageName = context.getPackageName();

        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Both values are read before either is written, and they go out in one commit. On a fresh
     * file, clicks go from 0 to 1 and points from 1000000 to 999999.
     */
    public void incrementClicks() {
        editor.putInt(KEY_CLICKS, getClicks() + 1);
        editor.putInt(KEY_CLICK_POINTS, getClickPoints() - 1);
        editor.commit();
    }

    public int getClicks() {
        return prefs.getInt(KEY_CLICKS, 0);
    }

    public void setClickPoints(int points) {
        editor.putInt(KEY_CLICK_POINTS, points);
        editor.commit();
    }

    public int getClickPoints() {
        return prefs.getInt(KEY_CLICK_POINTS, 1000000);
    }

    public void setRewardState(int value) {
        editor.putInt(KEY_REWARD_STATE, value);
        editor.commit();
    }

    public int getRewardState() {
        return prefs.getInt(KEY_REWARD_STATE, 1);
    }

    public int getTimerBoostCounter() {
        return prefs.getInt(KEY_TIMER_BOOST_COUNTER, 0);
    }
}
