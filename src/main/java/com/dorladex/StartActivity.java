/*
 * Entry screen that sets up the Vungle ad SDK, counts launches while the rate alert status is
 * false, and opens MainActivity from its start button. VunglePub is told about pause and resume,
 * and has its event listeners cleared on destroy.
 */
package com.dorladex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.applovin.d.p;
import com.dorladex.AdvertisingProviders.VungleProvider;
import com.dorladex.storage.LaunchPrefs;
import com.vungle.publisher.VunglePub;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

	private VunglePub vunglePub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);

		p.b(this);
		findViewById(R.id.btnStart).setOnClickListener(this);
		vunglePub = VunglePub.getInstance();
		vunglePub = VungleProvider.initVungle(this);

		LaunchPrefs launchPrefs = new LaunchPrefs(this);
		if (!launchPrefs.getRateAlertStatus()) {
			launchPrefs.incrementLaunchCounter();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btnStart:
				startActivity(new Intent(this, MainActivity.class));
				// Finishing removes this screen from the back stack, so going back from
				// MainActivity does not return here.
				finish();
				break;
			}
		}

	@Override
	protected void onPause() {
		super.onPause();
		vunglePub.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		vunglePub.onResume();
	}

	@Override
	protected void onDestroy() {
		vunglePub.clearEventListeners();
		super.onDestroy();
	}
}
