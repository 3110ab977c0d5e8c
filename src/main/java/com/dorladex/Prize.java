package com.dorladex;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A wheel prize: its value and the stop angle in degrees.
 */
public class Prize {
	private final int spinOffset = 30; //Acts like 30 degrees on wheel
	private int angle; //Value that indicates angle on spinner
	private int value; //prize value
	private RotateAnimation animation;

	public Prize(int value, int angle) {
		this.value = value;
		this.angle = angle;
	}

	public int getValue() {
		return value;
	}

	public RotateAnimation createRotation() {

  
		// Rotates about the centre to angle + 30, so angle 120 stops at 150 degrees.
		animation = new RotateAnimation(0, angle + spinOffset, Animation.RELATIVE_TO_SELF, 0.5f
				, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator()); //constant rotation speed

		animation.setFillAfter(true); // Keep resulting state of animation.
		animation.setFillEnabled(true); //honour the fill settings
		animation.setDuration(920); //time to make rotate animation
		return animation;
	}
  

	public static RotateAnimation createFullSpin() { //full turns before the final rotation
		// Runs four turns in total (one run plus three repeats), 4000 ms. It ends at 360, so the
		// final rotation starting from 0 shows no jump.
		RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,	0.5f);
		spin.setDuration(1000); // duration of one turn
		spin.setRepeatCount(3); //number of extra turns
		spin.setInterpolator(new LinearInterpolator());
		spin.setFillAfter(true);
		spin.setFillEnabled(true);
		return spin;
	}
}
