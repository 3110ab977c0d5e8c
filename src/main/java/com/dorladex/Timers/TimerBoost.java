/*
 * Runs a countdown whose length is read from TimerBoostPrefs and ticks once a second. Each tick
 * broadcasts the milliseconds left under extraKey and saves them, so a later start resumes from
 * the last saved tick instead of the full length. On finish, the flag is cleared, the stored time
 * goes back to the five-minute default and the service stops itself.
 */
package com.dorladex.Timers;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.dorladex.storage.TimerBoostPrefs;

public class TimerBoost extends Service {

    private static final String TAG = TimerBoost.class.getSimpleName();

    public static String extraKey;
    public static String timerAction = TimerBoost.class.getSimpleName() + extraKey;

    private TimerBoostPrefs prefs;

    private Intent tickIntent = new Intent(timerAction);
    private CountDownTimer countDownTimer = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prefs = new TimerBoostPrefs(this);

        extraKey = TimerBoost.class.getSimpleName() + "_" + getPackageName();

        long remainingTime = prefs.getRemainingTime();

        // Init timer
        if (countDownTimer != null) {
            // Cancelling first keeps a repeated start from leaving two countdowns that both write
            // the same stored time.
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainingTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tickIntent.putExtra(extraKey, millisUntilFinished);
                sendBroadcast(tickIntent);

                prefs.setRemainingTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                prefs.setTimerFlag(false);
                prefs.setRemainingTime(TimerBoostPrefs.DEFAULT_BOOST_DURATION);

                Log.i(TAG, "Timer finished");

                stopSelf();
            }
        };

        countDownTimer.start();

        prefs.setTimerFlag(true);

        Log.i(TAG, "Timer started");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Running the finish callback here resets the stored time and clears the flag even when
        // the service is stopped before the countdown ends.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
