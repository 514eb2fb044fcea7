package com.dalnevex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start: with the backend replacement running, launches the launcher activity, lets the
 * main looper run a few seconds, prints the texts on screen and writes target/screen.png.
 * Run with: mvn test -Dtest=Start (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		LocalBackend.start();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 10; i++) {
			shadowOf(getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
			Thread.sleep(300);
			decor.draw(new Canvas(bitmap));
		}
		System.out.print(TestSupport.texts(decor));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}
}
