/*
 * Registers one ConnectivityReceiver for the whole process when the app starts, and keeps the
 * Application in a static field for getInstance. Screens hand their listener to the receiver
 * through setConnectivityListener. They can show the outcome with showConnectionStatus, which
 * toasts "You are online" or "You are offline".
 */
package com.dorladex.NetworkAccess;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * The app's Application. It keeps its instance and hands the screen that wants network changes on
 * to ConnectivityReceiver.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		// From target SDK 24 on, the network change reaches only a receiver registered at run time.
		registerReceiver(new ConnectivityReceiver(),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
		// This writes the receiver's static field, so only the last listener set hears changes,
		// even after its screen has closed, unless null is set.
		ConnectivityReceiver.connectivityListener = listener;
	}

	public static void showConnectionStatus(boolean isConnected, Context context) {
		Toast.makeText(context, isConnected ? "You are online" : "You are offline",
				Toast.LENGTH_LONG).show();
	}
}
