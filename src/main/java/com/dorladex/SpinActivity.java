/*
 * Runs the prize wheel screen. The spin button plays several full turns, then a final rotation to
 * a randomly drawn prize; after that the prize value is applied to the click store and one spin is
 * consumed. Two SharedPreferences listeners tie the stores to the UI. They swap the spin button
 * for a countdown bar when the timer flag changes or the spins left reach zero, and the second one
 * also starts TimerService. That service's broadcasts feed updateTimerText, and the reset button
 * offers a video ad that stops the service.
 */
package com.dorladex;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.dorladex.AdvertisingProviders.AppLovinProvider;
import com.dorladex.NetworkAccess.ConnectivityReceiver;
import com.dorladex.NetworkAccess.MyApplication;
import com.dorladex.Timers.TimerService;
import com.dorladex.storage.ClickCounterPrefs;
import com.dorladex.storage.TimeLeftPrefs;
import com.dorladex.storage.TimerPrefs;

import java.util.Random;

public class SpinActivity extends AppCompatActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityListener {

	private static final String TAG = SpinActivity.class.getSimpleName();

	private ImageView spinButton;
	private ImageView spinnerView, indicatorView;
	private CircleProgressView progressView;
	private ImageView resetButton;

	private TimerPrefs timerPrefs;
	private ClickCounterPrefs clickStore;

	private Prize prize;

	private AppLovinProvider adProvider;

	private TimeLeftPrefs spinCounter;
	private TextView timeLeftText, timerText;

	/**
	 * Kept in fields so they stay strongly referenced while registered, since SharedPreferences
	 * holds registered listeners only weakly.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener timerPrefsListener, spinCounterListener;

	/**
	 * Each broadcast matching TimerService.timerAction is turned into countdown text and progress
	 * by updateTimerText.
	 */
	private BroadcastReceiver timerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateTimerText(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spin_activity);

		progressView = (CircleProgressView) findViewById(R.id.circleProgress);

		//Views init
		timerText = (TextView) findViewById(R.id.timerSpin);
		spinButton = (ImageButton) findViewById(R.id.btnSpinNow);
		resetButton = (ImageView) findViewById(R.id.btnResetTimer);
		spinnerView = (ImageView) findViewById(R.id.spinner);
		indicatorView = (ImageView) findViewById(R.id.indicator);
		timeLeftText = (TextView) findViewById(R.id.timeLeft);
		
		//Stores init
		timerPrefs = new TimerPrefs(this);
		clickStore = new ClickCounterPrefs(this);
		spinCounter = new TimeLeftPrefs(this);
		
		//Timer prefs listener
		timerPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				if (key.equals(TimerPrefs.KEY_TIMER_FLAG)) {
					showTimerView(timerPrefs.isTimerFlag());
				}
			}
		};
		timerPrefs.prefs.registerOnSharedPreferenceChangeListener(timerPrefsListener);

		spinCounterListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				if (key.equals(TimeLeftPrefs.KEY_TIME_LEFT)) {
					// Rewritten on every change of the spins-left entry; reaching 0 switches to
					// the timer view and starts the countdown service.
					timeLeftText.setText("Times left: " + spinCounter.getTimeLeft());
					if (spinCounter.getTimeLeft() == 0) {
						showTimerView(true);
						startTimerService();
					}
				}
			}
		};
		spinCounter.prefs.registerOnSharedPreferenceChangeListener(spinCounterListener);

		//Register Timer Receiver
		registerReceiver(timerReceiver, new IntentFilter(TimerService.timerAction));

		// On open the countdown shows if a timer is already flagged or no spins remain;
		// startTimerService checks first, so a running TimerService is not started again.
		if (timerPrefs.isTimerFlag() || spinCounter.getTimeLeft() == 0 ) {
			showTimerView(true);
			startTimerService();
		}
		timeLeftText.setText("Times left: " + spinCounter.getTimeLeft());

		//Listeners
		spinButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		findViewById(R.id.btnMainMenu).setOnClickListener(this);

		//Ad Provider init (applovin)
		adProvider = new AppLovinProvider(this);
	}

	/**
	 * The prize is drawn before any animation so the target rotation and the later point update
	 * use the same prize. The full spin runs 4 turns of 1000 ms (one run plus 3 repeats). When it
	 * ends, the final rotation is attached to the wheel. Only when that ends are points changed, a
	 * spin consumed and the button made clickable again.
	 */
	private void spinWheel() {
		pickPrize();
		RotateAnimation spinAnimation = Prize.createFullSpin();
		final RotateAnimation rotation = prize.createRotation();

		spinAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				spinButton.setClickable(false);
			}

			public void onAnimationEnd(Animation animation) {
				// The full spin is held at 360 degrees, which looks the same as 0, so the final
				// rotation from 0 continues without a jump.
				spinnerView.setAnimation(rotation);
				rotation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						clickStore.setClickPoints(clickStore.getClickPoints() -
								prize.getValue());
						spinCounter.consumeTimeLeft();
						findViewById(R.id.btnSpinNow).setClickable(true);
						Toast.makeText(SpinActivity.this, "Congratulations! You have earned "
								+ prize.getValue() + " Clicks!", Toast.LENGTH_SHORT).show();
					}

					public void onAnimationRepeat(Animation animation) {
					}
				});
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		spinnerView.startAnimation(spinAnimation);
		// Disabled here too, not only in onAnimationStart, which fires only once the animation
		// begins drawing.
		findViewById(R.id.btnSpinNow).setClickable(false);
	}

	// Picks the prize from a random number in 0..99
	private void pickPrize() {
		// Angles step by 60 degrees around the wheel; createRotation adds its 30-degree offset to
		// them.
		Prize prize200 = new Prize(200, 0);
		Prize prize600 = new Prize(600, 60);
		Prize prize500 = new Prize(500, 120);
		Prize prize800 = new Prize(800, 180);
		Prize prize300 = new Prize(300, 240);
		Prize prize700 = new Prize(700, 300);

		Random rnd = new Random();
		int probability = rnd.nextInt(100);

		Log.i(TAG, "Probability = " + probability);

		// The bands over 0..99 give weights of 85 for 200, 5 for 300, 3 each for 500 and 600, and
		// 2 each for 700 and 800. For example, 87 picks prize300, whose rotation ends at 240 + 30
		// = 270 degrees. Every value nextInt(100) returns falls in one band, so prize is always
		// set.
		if (probability <= 84) {
			prize = prize200;
		} else if (probability > 84 && probability <= 89) {
			prize = prize300;
		} else if (probability > 89 && probability <= 92) {
			prize = prize500;
		} else if (probability > 92 && probability <= 95) {
			prize = prize600;
		} else if (probability > 95 && probability <= 97) {
			prize = prize700;
		} else if (probability > 97 && probability <= 99) {
			prize = prize800;
		}
	}

	private void startTimerService() {
		if (!isServiceRunning(TimerService.class)) {
			startService(new Intent(this, TimerService.class));
		} else {
			Log.e(TAG, "TimerService WORK!");
		}
	}

	private void updateTimerText(Intent intent) {
		// Broadcasts without extras are ignored; a missing time extra reads as 0, giving 00:00:00
		// and progress 100.
		if (intent.getExtras() != null) {
			long millisUntilFinished = intent.getLongExtra(TimerService.extraKey, 0);
			// For example, 3,725,000 ms gives 5 s, 62 % 60 = 2 min and 1 h, shown as 01:02:05.
			long seconds = (millisUntilFinished / 1000) % 60;
			long minutes = (millisUntilFinished / (1000 * 60)) % 60;
			long hours = (millisUntilFinished / (1000 * 60 * 60)) % 60;

			// Remaining time as a percentage of TimerPrefs.DEFAULT_DURATION, minus 100 and made
			// positive, is the elapsed percentage: with half the duration left it is |50 - 100| =
			// 50.
			int progress = (int) Math.abs(
					(millisUntilFinished * 100 / TimerPrefs.DEFAULT_DURATION) - 100);
			progressView.setValueAnimated(progress);

			String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);

			timerText.setText(time);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on each return to the foreground, so connectivity changes are reported to this
		// visible activity.
		MyApplication.getInstance().setConnectivityListener(this);
		registerReceiver(timerReceiver, new IntentFilter(TimerService.timerAction));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(timerReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Wrapped because the receiver is normally already unregistered in onPause, and
			// unregistering it again throws IllegalArgumentException.
			unregisterReceiver(timerReceiver);
		}catch (Exception ignored) {

		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timerPrefs.prefs.unregisterOnSharedPreferenceChangeListener(timerPrefsListener);
		spinCounter.prefs.unregisterOnSharedPreferenceChangeListener(spinCounterListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btnSpinNow:
				spinWheel();
				break;

			case R.id.btnResetTimer:
				showResetDialog();
				break;

			case R.id.btnMainMenu:
				finish();
				break;
		}
	}

	/**
	 * Confirming shows the AppLovin ad and stops TimerService. The views are not switched back
	 * here; only timerPrefsListener does that, when KEY_TIMER_FLAG changes.
	 */
	private void showResetDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_spinner);

		TextView title = (TextView) dialog.findViewById(R.id.titleAlert);
		TextView desc = (TextView) dialog.findViewById(R.id.descAlert);
		ImageButton ok = (ImageButton) dialog.findViewById(R.id.btnAlertSpinOK);
		ImageButton no = (ImageButton) dialog.findViewById(R.id.btnAlertSpinNO);

		title.setText("WATCH VIDEO");
		desc.setText(getResources().getString(R.string.instr_2));

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				adProvider.showAd();
				stopService(new Intent(SpinActivity.this, TimerService.class));
				dialog.dismiss();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onConnectivityChanged(boolean isConnected) {
		MyApplication.showConnectionStatus(isConnected, this);
	}

	/**
	 * Compares the fully qualified class name against each service ActivityManager reports;
	 * Integer.MAX_VALUE puts no cap on the list.
	 */
	private boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}



	/**
	 * true swaps the indicator and spin button for the fading-in timer bar and reset button. false
	 * does the reverse and zeroes the circular progress, so a later countdown starts empty.
	 */
	private void showTimerView(boolean showTimerView) {
		if (showTimerView) {
			indicatorView.setVisibility(View.GONE);
			findViewById(R.id.timerBar).setAnimation(
					AnimationUtils.loadAnimation(this, R.anim.fade_in));
			findViewById(R.id.timerBar).setVisibility(View.VISIBLE);
			findViewById(R.id.btnResetTimer).setVisibility(View.VISIBLE);
			findViewById(R.id.btnSpinNow).setVisibility(View.GONE);

		} else {
			indicatorView.setVisibility(View.VISIBLE);
			findViewById(R.id.timerBar).setAnimation(
					AnimationUtils.loadAnimation(this, R.anim.fade_out));
			findViewById(R.id.timerBar).setVisibility(View.GONE);
			findViewById(R.id.btnResetTimer).setVisibility(View.GONE);
			findViewById(R.id.btnSpinNow).setVisibility(View.VISIBLE);
			progressView.setValue(0);
		}
	}

}
