/*
 * Shows the click points, clicks and currency balance, and sends each menu button to a click
 * count, the wheel screen, the boost service or an ad provider. Both preference stores share one
 * change listener, which is registered in onCreate and removed in onDestroy, so any write redraws
 * the counts. The counts are also redrawn on each resume. Boost ticks arrive as broadcasts only
 * between onResume and onPause, because the receiver is registered and removed there. onCreate
 * also sets the daily reminder alarm.
 */
package com.dorladex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorladex.AdvertisingProviders.AdProviders;
import com.dorladex.Reminder.ReminderService;
import com.dorladex.Timers.TimerBoost;
import com.dorladex.storage.ClickCounterPrefs;
import com.dorladex.storage.CurrencyPrefs;

/**
 * Main menu: clicking, the wheel, the offers and videos, the timer boost and the Appnext banner.
 * It also schedules the daily reminder.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	private ClickCounterPrefs clickStore;
	private CurrencyPrefs currencyStore;
	private AdProviders adProviders;

	private TextView pointsText, clicksText, currencyText, boostText;

	/**
	 * Any write to the click or currency store, by a click, a spin or an ad callback, redraws the
	 * counts.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener storeListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
		// The key is ignored and all three counts are redrawn, so a write under any key in either
		// store is enough.
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			showCounts();
		}
	};

	/**
	 * Receives the boost ticks broadcast under TimerBoost.timerAction.
	 */
	private BroadcastReceiver boostReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra gives 0, shown as "Boost: 00:00".
			long millisUntilFinished = intent.getLongExtra(TimerBoost.extraKey, 0);
			// Whole minutes, then the leftover seconds. For 299000 ms: 299000 / 60000 = 4 and 299
			// % 60 = 59, giving "Boost: 04:59". Minutes are not wrapped at an hour, so 3600000 ms
			// shows "60:00".
			boostText.setText(String.format("Boost: %02d:%02d",
					millisUntilFinished / (1000 * 60), (millisUntilFinished / 1000) % 60));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		pointsText = (TextView) findViewById(R.id.clickPoints);
		clicksText = (TextView) findViewById(R.id.clicks);
		currencyText = (TextView) findViewById(R.id.currency);
		boostText = (TextView) findViewById(R.id.boostTimer);

		clickStore = new ClickCounterPrefs(this);
		currencyStore = new CurrencyPrefs(this);
		// SharedPreferences holds its listeners only weakly, so storeListener lives in a field to
		// stay registered for the life of the screen.
		clickStore.prefs.registerOnSharedPreferenceChangeListener(storeListener);
		currencyStore.prefs.registerOnSharedPreferenceChangeListener(storeListener);

		adProviders = new AdProviders(this);

		// Every id here must exist in main_activity, or findViewById returns null and the call on
		// it throws during onCreate.
		int[] buttons = {R.id.btnClick, R.id.btnSpin, R.id.btnBoost, R.id.btnTapjoy,
				R.id.btnAdscend, R.id.btnSuperRewards, R.id.btnOfferToro, R.id.btnVungle,
				R.id.btnAppnextVideo, R.id.btnAppnextInterstitial};
		for (int button : buttons) {
			findViewById(button).setOnClickListener(this);
		}

		// This runs on every onCreate, and each run moves the first reminder to a full day after
		// that moment.
		scheduleReminder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showCounts();
		// Ticks sent while another screen is in front are not received, so the boost text keeps
		// its last value until the next tick after a resume.
		registerReceiver(boostReceiver, new IntentFilter(TimerBoost.timerAction));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(boostReceiver);
	}

	@Override
	protected void onDestroy() {
		// Both stores are unregistered here because the listener calls showCounts, which uses this
		// screen's views.
		clickStore.prefs.unregisterOnSharedPreferenceChangeListener(storeListener);
		currencyStore.prefs.unregisterOnSharedPreferenceChangeListener(storeListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btnClick:
				// No redraw is done here; it comes from storeListener once the store is written.
				clickStore.incrementClicks();
				break;

			case R.id.btnSpin:
				startActivity(new Intent(this, SpinActivity.class));
				break;

			case R.id.btnBoost:
				// Every tap sends another start command; the test host gives a second start to the
				// service that is already running.
				startService(new Intent(this, TimerBoost.class));
				break;

			case R.id.btnTapjoy:
				adProviders.getTapjoy().showAd();
				break;

			case R.id.btnAdscend:
				adProviders.getAdscend().showAd();
				break;

			case R.id.btnSuperRewards:
				adProviders.getSuperRewards().showAd();
				break;

			case R.id.btnOfferToro:
				adProviders.getOfferToro().showAd();
				break;

			case R.id.btnVungle:
				adProviders.getVungle().showAd();
				break;

			case R.id.btnAppnextVideo:
				// The same Appnext provider serves both this video and the interstitial below.
				adProviders.getAppnext().showAd();
				break;

			case R.id.btnAppnextInterstitial:
				adProviders.getAppnext().showInterstitial();
				break;
		}
	}

	/**
	 * Each count is read fresh from its store on every call, so nothing is cached here.
	 */
	private void showCounts() {
		pointsText.setText("Click points: " + clickStore.getClickPoints());
		clicksText.setText("Clicks: " + clickStore.getClicks());
		currencyText.setText("Currency: " + currencyStore.getCurrencyBalance());
	}

	/**
	 * The reminder first fires a day from now, then once a day.
	 */
	private void scheduleReminder() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_CANCEL_CURRENT drops any earlier PendingIntent for
		// ReminderService before a new one is made.
		PendingIntent reminder = PendingIntent.getService(this, 0,
				new Intent(this, ReminderService.class), PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC_WAKEUP uses wall-clock time and wakes the device. The first run is now +
		// INTERVAL_DAY (86,400,000 ms), and later runs follow at the same interval.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
				reminder);
	}
}
