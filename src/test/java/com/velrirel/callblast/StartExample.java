package com.velrirel.callblast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start example: opens the app as the launcher does, then does the host's part that Robolectric's
 * TabHost leaves out (starting the current tab's activity inside the tab content), and saves what each screen shows as
 * target/screens/home.png and target/screens/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample {

	@Test
	public void start() throws Exception {
		CallBlastHome home = Robolectric.buildActivity(CallBlastHome.class).setup().get();
		Intent tab = shadowOf(shadowOf(home.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// Built from the tab's own intent, so DashBoard gets the extras the tab gives it.
		Activity dashboard = Robolectric.buildActivity(DashBoard.class, tab).create().start().resume().get();
		((ViewGroup) home.findViewById(android.R.id.tabcontent)).addView(dashboard.getWindow().getDecorView());
		save(home, "home");
		save(dashboard, "dashboard");
	}

	static void save(Activity activity, String name) throws Exception {
		// Runs the main looper's queued work before drawing.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		View root = activity.getWindow().getDecorView();
		// The root must already have a size, because createBitmap throws for a width or height of
		// 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG ignores the quality of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
