/*
 * Each test drives the app the way a user would. A Host launches StartActivity, views are tapped
 * by id name, and the test then checks texts, toasts, log lines, notifications, alarms and which
 * services run. Preferences last for the whole test, so a second mainMenu() call restarts the app
 * over the stored values. Tests that preset TimeLeftPrefs or TimerPrefs do so before the first
 * launch. Static values set on the ad classes are put back after every test by clearAdServers.
 */
package com.dorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.dorladex.Reminder.ReminderService;
import com.dorladex.Timers.TimerBoost;
import com.dorladex.Timers.TimerService;
import com.dorladex.storage.LaunchPrefs;
import com.dorladex.storage.TimeLeftPrefs;
import com.dorladex.storage.TimerBoostPrefs;
import com.dorladex.storage.TimerPrefs;
import com.tapjoy.Tapjoy;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One test a job of the app, run as a user runs it: from StartActivity, tapping the real views. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private Host host;

	@After
	public void clearAdServers() {
		// Resets the static balances, Tapjoy's connected flag, the Vungle outcome and the Adscend
		// rewards to the values the other tests start from.
		Tapjoy.setCurrencyBalance(0);
		ReflectionHelpers.setStaticField(Tapjoy.class, "connected", false);
		VunglePub.getInstance().setSuccessfulView(true);
		com.playerize.superrewards.g.setTotalPoints(0);
		com.adscendmedia.sdk.ui.a_2.setRewards(new ArrayList<Map<String, String>>());
	}

	private Host mainMenu() {
		// A fresh Host is a full app restart, while the one made earlier is left as it was.
		host = new Host();
		host.tap("btnStart");
		return host;
	}

	private String text(String idName) {
		int id = host.app.getResources().getIdentifier(idName, "id", host.app.getPackageName());
		// Reads the front activity only, never a dialog.
		return ((TextView) host.front().findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return host.front().findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Matches by prefix, so a log line that goes on past the expected text still counts.
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startScreenSetsUpAdsCountsLaunchesWhileRateAlertIsOffAndOpensMainMenu() {
		host = new Host();
		assertTrue(host.front() instanceof StartActivity);
		assertTrue(com.applovin.d.p.initialized);
		LaunchPrefs launchPrefs = new LaunchPrefs(host.app);
		// The first launch counts one.
		assertEquals(1, launchPrefs.getLaunchCounter());

		host.tap("btnStart");
		assertTrue(host.front() instanceof MainActivity);

		launchPrefs.setRateAlertStatus(true);
		// With the rate-alert status set to true, a relaunch leaves the count at 1, so launches
		// are counted only while that status is false.
		new Host();
		assertEquals(1, launchPrefs.getLaunchCounter());
	}

	@Test
	public void clickingTakesAPointAndCountsAClickThatSurvivesARestart() {
		mainMenu();
		// Points start at 1,000,000 and each click takes one: 1,000,000 becomes 999,999 while
		// clicks go from 0 to 1.
		assertEquals("Click points: 1000000", text("clickPoints"));
		host.tap("btnClick");
		assertEquals("Click points: 999999", text("clickPoints"));
		assertEquals("Clicks: 1", text("clicks"));

		// After a restart, the same values come back from the stores.
		mainMenu();
		assertEquals("Click points: 999999", text("clickPoints"));
		assertEquals("Clicks: 1", text("clicks"));
	}

	@Test
	public void spinPaysAPrizeFromTheTableStopsAtItsAngleAndUsesASpin() {
		mainMenu().tap("btnSpin");
		// The wheel starts with three spins.
		assertEquals("Times left: 3", text("timeLeft"));
		host.tap("btnSpinNow");
		// Five seconds let the spin run out and post its prize toast before anything is checked.
		host.idle(5000);

		Matcher toast = Pattern.compile("Congratulations! You have earned (\\d+) Clicks!")
				.matcher(ShadowToast.getTextOfLatestToast());
		assertTrue(toast.matches());
		int prize = Integer.parseInt(toast.group(1));
		// Each prize has one stop angle, and the angles are 60° apart. A toast of 500 Clicks
		// therefore requires the rotation to end at 150°.
		Map<Integer, Float> stopAngles = new HashMap<>();
		stopAngles.put(200, 30f);
		stopAngles.put(600, 90f);
		stopAngles.put(500, 150f);
		stopAngles.put(800, 210f);
		stopAngles.put(300, 270f);
		stopAngles.put(700, 330f);
		RotateAnimation rotation = (RotateAnimation) host.front().findViewById(R.id.spinner).getAnimation();
		// RotateAnimation has no getter for its end angle, so the field is read by reflection.
		assertEquals(stopAngles.get(prize), ReflectionHelpers.getField(rotation, "mToDegrees"));
		assertEquals("Times left: 2", text("timeLeft"));

		host.tap("btnMainMenu");
		assertTrue(host.front() instanceof MainActivity);
		// The prize is taken off the click points, so a prize of 500 shows 999,500.
		assertEquals("Click points: " + (1000000 - prize), text("clickPoints"));
	}

	@Test
	public void lastSpinStartsACooldownThatSurvivesReopeningAndGivesThreeSpinsBack() {
		// One spin is left and the cooldown is 20 s, both set before the app starts so the wheel
		// reads them on open.
		new TimeLeftPrefs(RuntimeEnvironment.getApplication()).setTimeLeft(1);
		new TimerPrefs(RuntimeEnvironment.getApplication()).setRemainingTime(20000);
		mainMenu().tap("btnSpin");
		host.tap("btnSpinNow");
		host.idle(5000);
		assertEquals("Times left: 0", text("timeLeft"));
		// At zero spins the wheel shows the timer bar and the reset button, and hides the spin
		// button.
		assertTrue(shown(R.id.timerBar) && shown(R.id.btnResetTimer) && !shown(R.id.btnSpinNow));
		assertNotNull(host.service(TimerService.class));
		// Between 10 and 19 seconds of the 20 s cooldown are left by this point.
		assertTrue(text("timerSpin").matches("00:00:1\\d"));

		host.tap("btnMainMenu");
		// The bar is still shown when the wheel is reopened, because TimerService keeps running
		// while the screen is gone.
		host.tap("btnSpin");
		assertTrue(shown(R.id.timerBar));
		// Running past the rest of the cooldown ends the service, gives three spins back and posts
		// notice 719, which opens StartActivity.
		host.idle(20000);

		assertNull(host.service(TimerService.class));
		assertEquals("Times left: 3", text("timeLeft"));
		assertTrue(!shown(R.id.timerBar) && shown(R.id.btnSpinNow));
		NotificationManager notifications =
				(NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notifications).getNotification(719);
		assertEquals(StartActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void watchingTheVideoStopsTheCooldownAndGivesASpinBackWhileNoOnlyCloses() {
		// No TimerPrefs value is preset here, so the cooldown runs at its stored or default
		// length.
		new TimeLeftPrefs(RuntimeEnvironment.getApplication()).setTimeLeft(1);
		mainMenu().tap("btnSpin");
		host.tap("btnSpinNow");
		host.idle(5000);

		host.tap("btnResetTimer");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("WATCH VIDEO", ((TextView) dialog.findViewById(R.id.titleAlert)).getText());
		assertEquals(host.app.getString(R.string.instr_2),
				((TextView) dialog.findViewById(R.id.descAlert)).getText().toString());
		// NO only closes the dialog, and the cooldown service keeps running.
		host.tap("btnAlertSpinNO");
		assertFalse(dialog.isShowing());
		assertNotNull(host.service(TimerService.class));

		host.tap("btnResetTimer");
		// OK shows the AppLovin video, which is checked through its log line, and ends the
		// cooldown. This brings back one spin, not the three a finished cooldown gives.
		host.tap("btnAlertSpinOK");
		assertTrue(logged("AppLovin", "video shown"));
		assertNull(host.service(TimerService.class));
		assertEquals("Times left: 1", text("timeLeft"));
		assertTrue(!shown(R.id.timerBar) && shown(R.id.btnSpinNow));
	}

	@Test
	public void wheelShowsWhetherTheNetworkComesOrGoes() {
		mainMenu().tap("btnSpin");
		ConnectivityManager connectivity =
				(ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network reaches the wheel's listener as offline, through the receiver that
		// MyApplication registered. settle runs the main looper so the broadcast is delivered.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();
		assertEquals("You are offline", ShadowToast.getTextOfLatestToast());

		// A connected Wi-Fi network is reported as online.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();
		assertEquals("You are online", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void boostCountsFiveMinutesDownWithItsFlagSetThenResets() {
		mainMenu().tap("btnBoost");
		TimerBoostPrefs boostPrefs = new TimerBoostPrefs(host.app);
		// The boost flag is set as soon as the service starts.
		assertTrue(boostPrefs.prefs.getBoolean(TimerBoostPrefs.KEY_TIMER_FLAG, false));
		host.idle(1000);
		// One second into the five-minute countdown, 299,000 ms are left, shown as "Boost: 04:59".
		assertEquals("Boost: 04:59", text("boostTimer"));

		// Five more minutes carry past the end: the service stops, the flag is cleared and the
		// remaining time goes back to the default.
		host.idle(5 * 60 * 1000);
		assertNull(host.service(TimerBoost.class));
		assertFalse(boostPrefs.prefs.getBoolean(TimerBoostPrefs.KEY_TIMER_FLAG, true));
		assertEquals(TimerBoostPrefs.DEFAULT_BOOST_DURATION, boostPrefs.getRemainingTime());
	}

	@Test
	public void reminderIsScheduledDailyAndPostsItsNotice() {
		mainMenu();
		AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// The first trigger must be at least a day minus one minute ahead; the minute covers the
		// time between scheduling and this check.
		assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > AlarmManager.INTERVAL_DAY - 60000);

		// Firing the alarm starts ReminderService. settle runs it, and the service is gone
		// afterwards, having posted notice 19.
		shadowOf(alarms).fireAlarm(alarm);
		host.settle();
		assertNull(host.service(ReminderService.class));
		NotificationManager notifications =
				(NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notifications).getNotification(19);
		assertEquals("Don\u2019t miss your FREE PSN Gift Cards!",
				notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(StartActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void offerWallsTakeNewBalancesOffThePointsAndOpen() {
		// Both balances are set before launch and taken off at start: 250 + 100 = 350, so
		// 1,000,000 becomes 999,650.
		Tapjoy.setCurrencyBalance(250);
		com.playerize.superrewards.g.setTotalPoints(100);
		mainMenu();
		assertEquals("Click points: 999650", text("clickPoints"));

		// The 40 credits are taken when the OfferToro wall opens: 999,650 − 40 = 999,610.
		com.offertoro.sdk.sdk.a_2.setCredits(40);
		host.tap("btnOfferToro");
		assertEquals("Click points: 999610", text("clickPoints"));
		host.tap("btnTapjoy");
		assertTrue(logged("TapjoyProvider", "onContentShow"));
		host.tap("btnSuperRewards");
		assertTrue(logged("SuperRewards", "offers shown"));

		// The single reward reaches the Adscend success log, and then the offer wall comes to the
		// front.
		com.adscendmedia.sdk.ui.a_2.setRewards(new ArrayList<>(
				Collections.singletonList(Collections.singletonMap("currency", "5"))));
		host.tap("btnAdscend");
		assertTrue(logged("AdscendProvider", "onSuccess = [{currency=5}]"));
		assertTrue(host.front() instanceof OffersActivity);
	}

	@Test
	public void videosChangeThePointsAndTheCurrency() {
		// A view that did not succeed leaves the points unchanged; a successful one takes 150, so
		// 1,000,000 becomes 999,850.
		VunglePub.getInstance().setSuccessfulView(false);
		mainMenu().tap("btnVungle");
		assertEquals("Click points: 1000000", text("clickPoints"));
		VunglePub.getInstance().setSuccessfulView(true);
		host.tap("btnVungle");
		assertEquals("Click points: 999850", text("clickPoints"));
		host.tap("btnAppnextVideo");
		// The Appnext video adds 150 to the currency and does not touch the points.
		assertEquals("Currency: 150", text("currency"));
		host.tap("btnAppnextInterstitial");
		assertTrue(logged("Appnext", "interstitial shown"));
	}

	@Test
	public void bannerShowsTheErrorOrTheLoadedAd() throws Exception {
		mainMenu();
		// With no ad queued, the banner stays hidden and the error text is shown instead.
		assertEquals("Error: No Ads", text("error"));
		assertFalse(shown(R.id.banner_view));

		// A real 4×4 PNG file is written so that the icon load can decode it into a bitmap.
		File icon = File.createTempFile("icon", ".png");
		try (FileOutputStream out = new FileOutputStream(icon)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// AsyncTasks run inline, so the icon load finishes during the launch.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The ad is queued before the relaunch that shows it; its title, rating and install text
		// fill the banner.
		AppnextAPI.queueAd(new AppnextAd("Ad title", "4.5", "Install", icon.toURI().toString()));
		mainMenu();
		assertTrue(shown(R.id.banner_view));
		assertEquals("Ad title", text("title"));
		assertEquals("4.5", text("rating"));
		assertEquals("Install", text("install"));
		ImageView iconView = (ImageView) host.front().findViewById(R.id.icon);
		assertNotNull(((BitmapDrawable) iconView.getDrawable()).getBitmap());
		assertTrue(logged("Appnext", "impression: Ad title"));
		// Taps on the banner's click and privacy views each log the ad's title.
		host.tap("click");
		assertTrue(logged("Appnext", "ad clicked: Ad title"));
		host.tap("privacy");
		assertTrue(logged("Appnext", "privacy clicked: Ad title"));
	}
}
