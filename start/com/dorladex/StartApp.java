/*
 * Launches the app as a Host does, taps the views listed in -Dtaps one by one, and reports the
 * screen in front. Native graphics mode and a fixed 360×760 dp screen give the screenshot real
 * pixels and a set size. A dialog that is showing is printed and drawn in place of the activity
 * behind it. The "Screen:" line, however, always names the front activity.
 */
package com.dorladex;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, taps the views named in -Dtaps (comma-separated id names),
 * letting five seconds pass after each as a user would, then prints the texts of the screen in front and writes its screenshot to -Dpng.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		// An empty or unset property splits to one blank name, which is skipped, so the run just
		// reports the launch screen.
		for (String idName : System.getProperty("taps", "").split(",")) {
			if (!idName.trim().isEmpty()) {
				// An unknown id name throws here and ends the run before anything is printed.
				host.tap(idName.trim());
				host.idle(5000);
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		View screen = dialog != null && dialog.isShowing()
				? dialog.getWindow().getDecorView() : host.front().getWindow().getDecorView();
		System.out.println("Screen: " + host.front().getClass().getSimpleName());
		printTexts(screen);
		// The latest toast is kept across taps, so the toast printed may come from any earlier
		// tap, not only the last one.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}

		// The bitmap takes the laid-out size of the decor view, which is set by the qualifiers on
		// the class.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and its folder must already exist or the
		// stream cannot be opened.
		String png = System.getProperty("png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any of its ancestors is hidden, so whole hidden
		// branches are skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out. Texts print depth first in child order, which is roughly top
		// to bottom for simple layouts.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
