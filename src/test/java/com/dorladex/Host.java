/*
 * Keeps activities as a back stack of Robolectric controllers, with the front screen last, and
 * keeps services by class name. A service is created once and gets a start command for each start
 * intent. Every public action ends in settle. settle loops until a pass finds nothing to launch,
 * start, stop or close. It then reports the live services to the shadow ActivityManager, so app
 * code that asks which services run sees the same set.
 */
package com.dorladex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part under Robolectric: launches the manifest's launcher activity, taps views by
 * their id names, and brings up, resumes, stops and destroys the activities and services that the
 * app starts, stops or finishes.
 */
public class Host {

	/**
	 * Tests in one run share this Application, so preferences written by one Host are read by the
	 * next Host made in the same test.
	 */
	public final Application app = RuntimeEnvironment.getApplication();
	private final LinkedList<ActivityController<? extends Activity>> activities = new LinkedList<>();
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

	public Host() {
		// Each new Host launches the launcher activity again on the same Application, which is how
		// the tests restart the app over stored values.
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
	}

	public Activity front() {
		// The stack is never empty: the constructor launches one activity, and closeFinished never
		// removes the last one left.
		return activities.getLast().get();
	}

	public <T extends Service> T service(Class<T> serviceClass) {
		ServiceController<? extends Service> controller = services.get(serviceClass.getName());
		// Null means the service was never started or has already been destroyed.
		return controller == null ? null : serviceClass.cast(controller.get());
	}

	/** Taps the view with this id name on the showing dialog, or else on the screen in front. */
	public void tap(String idName) {
		// An unknown name gives id 0, so no view is found and the call below throws.
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ShadowDialog keeps returning a dialog after it is dismissed, so a dialog is searched
		// only while it is still showing.
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		if (view == null) {
			view = front().findViewById(id);
		}
		if (view == null) {
			throw new IllegalArgumentException("No view " + idName + " on " + front());
		}
		view.performClick();
		settle();
	}

	/** Lets the given time pass on the main looper, then brings up what the app started. */
	public void idle(long millis) {
		// Tasks posted with delays inside this window run in time order, and settle then picks up
		// any screens or services they started.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		settle();
	}

	public void settle() {
		boolean changed = true;
		// One change can cause another: a new activity may start a service, and a service may
		// finish an activity. So passes repeat until one changes nothing.
		while (changed) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				// The current front screen is paused and stopped before the next one is built on
				// top of it.
				activities.getLast().pause().stop();
				launch(intent);
				changed = true;
			}
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				// A running service reuses its controller, so onCreate runs once while
				// onStartCommand runs for every start, always with startId 1.
				ServiceController<? extends Service> controller = services.get(className(intent));
				if (controller == null) {
					controller = Robolectric.buildService(load(intent, Service.class), intent).create();
					services.put(className(intent), controller);
				}
				controller.withIntent(intent).startCommand(0, 1);
				changed = true;
			}
			while ((intent = shadowOf(app).getNextStoppedService()) != null) {
				changed |= destroyService(className(intent));
			}
			// The keys are copied because destroyService removes entries from the map during the
			// loop.
			for (String name : new ArrayList<>(services.keySet())) {
				if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
					changed |= destroyService(name);
				}
			}
			changed |= closeFinished();
		}
		// The list holds only the services still in the map after settling, and it replaces
		// whatever the shadow ActivityManager reported before.
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
		for (String name : services.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app, name);
			running.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
	}

	private void launch(Intent intent) {
		activities.add(Robolectric.buildActivity(load(intent, Activity.class), intent).setup());
	}

	private boolean closeFinished() {
		boolean closed = false;
		for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
			// The bottom activity is never closed even when it is finishing, so front() always has
			// a screen to return.
			if (controller.get().isFinishing() && activities.size() > 1) {
				if (controller == activities.getLast()) {
					activities.removeLast();
					controller.pause().stop().destroy();
					// The screen below gets onRestart, onStart and onResume, so its onResume code,
					// such as reloading counts, runs again.
					activities.getLast().restart().resume();
				} else {
					activities.remove(controller);
					controller.destroy();
				}
				closed = true;
			}
		}
		return closed;
	}

	private boolean destroyService(String name) {
		ServiceController<? extends Service> controller = services.remove(name);
		if (controller != null) {
			controller.destroy();
		}
		// Returns true only when a running service was found, which keeps settle looping.
		return controller != null;
	}

	private static String className(Intent intent) {
		// Only explicit intents work here; an intent without a component gives null and throws.
		return intent.getComponent().getClassName();
	}

	private static <T> Class<? extends T> load(Intent intent, Class<T> type) {
		try {
			return Class.forName(className(intent)).asSubclass(type);
		} catch (ClassNotFoundException e) {
			// The checked exception is wrapped so that launch and settle can throw it unchecked.
			throw new IllegalStateException(e);
		}
	}
}
