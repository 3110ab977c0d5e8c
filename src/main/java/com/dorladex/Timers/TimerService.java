/*
 * Runs the main countdown from TimerPrefs the same way TimerBoost does: one-second ticks are
 * broadcast and saved, so a restart resumes where it stopped. On finish, the stored time resets to
 * the 300-minute default and TimeLeftPrefs gets a new count. The count is 3, with a roulette
 * notice, when the stored time is under 2000 ms, and 1 otherwise. onDestroy cancels the countdown
 * and runs the finish step only when the count in TimeLeftPrefs is 0.
 */
package com.dorladex.Timers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorladex.R;
import com.dorladex.StartActivity;
import com.dorladex.storage.TimeLeftPrefs;
import com.dorladex.storage.TimerPrefs;

public class TimerService extends Service {

    private static final String TAG = TimerService.class.getSimpleName();

    public static String extraKey;
    public static String timerAction = TimerService.class.getSimpleName() + extraKey;

    private TimerPrefs timerPrefs;
    private TimeLeftPrefs spinCounter;

    private Intent tickIntent = new Intent(timerAction);
    private CountDownTimer countDownTimer = null;
	private PendingIntent pendingIntent=null;
	private NotificationManager notificationManager=null;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timerPrefs = new TimerPrefs(this);
        spinCounter = new TimeLeftPrefs(this);

        // Built from TimerBoost's class name, so both services put their ticks under the same key
        // string.
        extraKey = TimerBoost.class.getSimpleName() + "_" + getPackageName();

        long remainingTime = timerPrefs.getRemainingTime();

        // Init timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainingTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tickIntent.putExtra(extraKey, millisUntilFinished);
                sendBroadcast(tickIntent);

                timerPrefs.setRemainingTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timerPrefs.setTimerFlag(false);

                // The timer ran down to its last second
                if( timerPrefs.getRemainingTime() / 1000 <= 1 ) {
                    // Integer division: the last tick saves under 2000 ms (under 1000 ms where the
                    // timer also ticks for the final part), which lands here, setting the count to
                    // 3 and showing the roulette notice.
                    timerPrefs.setRemainingTime(TimerPrefs.DEFAULT_DURATION);
                    spinCounter.setTimeLeft(3);
                    showRouletteNotification();
                    stopSelf();
                } else {
                    timerPrefs.setRemainingTime(TimerPrefs.DEFAULT_DURATION);
                    // Reached when onDestroy runs the finish step with more time stored. For
                    // example, 600000 ms stored gives 600, which is more than 1, so the time still
                    // resets but the count becomes 1 and no notice is shown.
                    spinCounter.setTimeLeft(1);
                }
                Log.i(TAG, "Timer finished");

            }
        };

        countDownTimer.start();

        timerPrefs.setTimerFlag(true);

        Log.i(TAG, "Timer started");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();

        // With a count of 0, the finish step rewrites both the stored time and the count. With any
        // other count, both stay as they were, so the next start resumes from the last saved tick.
        if(spinCounter.getTimeLeft()==0){

        countDownTimer.onFinish();

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Posts under its own fixed id, so showing it again replaces the earlier roulette notice
     * instead of stacking a second one.
     */
    private void showRouletteNotification()
    {
		notificationManager=(NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
		Intent startIntent = new Intent(this, StartActivity.class);  				
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent that has request code 0.
		pendingIntent = PendingIntent.getActivity(this, 0, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);				
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle("PSN Clicker");
		builder.setContentText("The roulette is available now! Get back and earn MORE Clicks!");
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setContentIntent(pendingIntent);

		notificationManager.notify(719, builder.build());
		 

    }	
   
}
