/*
 * Checks single rules that the screen tests rely on: how a cooldown tick is shown, that the spin
 * count stops at zero, how Tapjoy balances are charged, and that destroying a timer service
 * started twice ends both countdowns. The first test goes through a Host. The others work on the
 * preference stores, or build services directly with ServiceController and idle the main looper by
 * hand.
 */
package com.dorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.dorladex.Timers.TimerBoost;
import com.dorladex.Timers.TimerService;
import com.dorladex.storage.ClickCounterPrefs;
import com.dorladex.storage.CurrencyPrefs;
import com.dorladex.storage.TimeLeftPrefs;
import com.dorladex.storage.TimerBoostPrefs;
import com.dorladex.storage.TimerPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void cooldownTickShowsHoursMinutesSecondsAndTheElapsedShare() {
		Host host = new Host();
		host.tap("btnStart");
		host.tap("btnSpin");
		// 5,025,000 ms is 3,600,000 + 1,380,000 + 45,000, which is 1 h, 23 min and 45 s, shown as
		// "01:23:45".
		app.sendBroadcast(new Intent(TimerService.timerAction).putExtra(TimerService.extraKey, 5025000L));
		host.idle(1000);
		assertEquals("01:23:45", ((TextView) host.front().findViewById(R.id.timerSpin)).getText());
		// 73 is the elapsed share, out of 100, that the wheel gives the ring for 5,025,000 ms
		// left.
		assertEquals(73f, ((CircleProgressView) host.front().findViewById(R.id.circleProgress)).getValue(), 0);
	}

	@Test
	public void noSpinIsUsedAtZero() {
		TimeLeftPrefs spins = new TimeLeftPrefs(app);
		spins.setTimeLeft(0);
		// At zero, consumeTimeLeft returns false and the count stays at 0 instead of going
		// negative.
		assertFalse(spins.consumeTimeLeft());
		assertEquals(0, spins.getTimeLeft());
	}

	@Test
	public void onlyABalanceAboveTheStoredOneIsTakenOffThePoints() {
		CurrencyPrefs currency = new CurrencyPrefs(app);
		ClickCounterPrefs clicks = new ClickCounterPrefs(app);
		// Only the rise over the stored balance is charged. 100 against nothing stored takes 100,
		// giving 999,900. Another 100, or a lower 50, takes nothing and leaves 100 stored, since
		// 250 later takes just 150, giving 999,750. A repeat of 250 takes nothing.
		currency.spendTapjoyCoins(100);
		assertEquals(999900, clicks.getClickPoints());
		currency.spendTapjoyCoins(100);
		currency.spendTapjoyCoins(50);
		assertEquals(999900, clicks.getClickPoints());
		currency.spendTapjoyCoins(250);
		currency.spendTapjoyCoins(250);
		assertEquals(999750, clicks.getClickPoints());
	}

	@Test
	public void stoppingATimerStartedTwiceEndsBothCountdownsAndTheBoostResets() {
		// One service gets two start commands, and two seconds of running push the stored
		// remaining time below the default.
		ServiceController<TimerBoost> boost = Robolectric.buildService(TimerBoost.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		TimerBoostPrefs prefs = new TimerBoostPrefs(app);
		assertTrue(prefs.getRemainingTime() < TimerBoostPrefs.DEFAULT_BOOST_DURATION);

		boost.destroy();
		// Two more seconds pass after destroy. A countdown still running would have written a
		// lower time, so finding the default proves both countdowns stopped.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertFalse(prefs.prefs.getBoolean(TimerBoostPrefs.KEY_TIMER_FLAG, true));
		assertEquals(TimerBoostPrefs.DEFAULT_BOOST_DURATION, prefs.getRemainingTime());

		TimeLeftPrefs spins = new TimeLeftPrefs(app);
		spins.setTimeLeft(0);
		// This sets zero spins and a 3 s cooldown, then starts the service twice and destroys it
		// at once.
		new TimerPrefs(app).setRemainingTime(3000);
		Robolectric.buildService(TimerService.class).create()
				.startCommand(0, 1).startCommand(0, 2).destroy();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		// The count is 1, not the 3 that a finished cooldown gives, so neither countdown reached
		// its end after the destroy.
		assertEquals(1, spins.getTimeLeft());
	}
}
