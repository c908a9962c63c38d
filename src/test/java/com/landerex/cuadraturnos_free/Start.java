package com.landerex.cuadraturnos_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start on the Android host here (Robolectric): launches PantallaInicial as a launcher
 * does, lets its 500 ms handler run, starts the Activity it asks for with the Intent it gave, and
 * writes a PNG of each screen shown under target/. Run it with {@code mvn test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** Starts the app as a launcher does and returns the Activity the splash hands on to. */
	public static Activity launch(boolean screenshots) throws Exception {
		// External storage is mounted, as on a device, and stays in one place across runs.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.landerex.cuadraturnos_free", PantallaInicial.class.getName());
		Activity splash = Robolectric.buildActivity(PantallaInicial.class, launcher).setup().get();
		if (screenshots) {
			screenshot(splash.getWindow(), "1-pantalla_inicial");
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> target = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(target, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		if (screenshots) {
			screenshot(shown.getWindow(), "2-" + target.getSimpleName().toLowerCase());
			Dialog welcome = ShadowDialog.getLatestDialog();
			if (welcome != null && welcome.isShowing()) {
				screenshot(welcome.getWindow(), "3-welcome");
			}
		}
		return shown;
	}

	/** Draws the window (an Activity's or a dialog's) into target/screens/NAME.png. */
	public static File screenshot(Window window, String name) throws Exception {
		View root = window.getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getPath());
		return file;
	}

	@Test
	public void start() throws Exception {
		launch(true);
	}
}
