/*
 * Turns each connectivity broadcast into one yes-or-no value: true when an active network is
 * connected or connecting. It passes the value to the listener stored in a static field, which
 * MyApplication sets. With no listener stored, the broadcast is read and then dropped.
 */
package com.dorladex.NetworkAccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Gets the network change, works out whether the device is connected and tells the listener.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	/**
	 * There is one listener per process, so setting a new one replaces the old one, and setting
	 * null stops delivery.
	 */
	static ConnectivityListener connectivityListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network, such as in airplane mode, counts as offline.
		boolean isConnected = network != null && network.isConnectedOrConnecting();

		if (connectivityListener != null) {
			connectivityListener.onConnectivityChanged(isConnected);
		}
	}

	public interface ConnectivityListener {
		void onConnectivityChanged(boolean isConnected);
	}
}
