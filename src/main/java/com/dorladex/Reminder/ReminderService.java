/*
 * Builds and posts one notification that opens StartActivity when tapped, then stops the service
 * at once, so each start shows the notice once and leaves nothing running. The notice is rebuilt
 * on every start and posted under a fixed id, so a repeat start replaces the earlier notice
 * instead of adding a second one.
 */
package com.dorladex.Reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorladex.R;
import com.dorladex.StartActivity;

public class ReminderService extends Service
{
	private PendingIntent pendingIntent=null;
	private NotificationManager notificationManager=null;
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);

		Context context = getApplicationContext();
		notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent startIntent = new Intent(this, StartActivity.class);  				
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code 0 before
		// this one is made.
		pendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);				
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle("Free PSN Gift Card Miner");
		builder.setContentText("Don\u2019t miss your FREE PSN Gift Cards!");
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setContentIntent(pendingIntent);

		notificationManager.notify(19, builder.build());
		stopSelf();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
