/*
 * The start: runs the app here the way Android starts it (AppConfig, then the launcher
 * MainActivity) under Robolectric, its host here, against the court server's replacement in
 * stubs/, to which Address.BASE_URL is pointed through the court.base_url setting. It lets the
 * main looper run until the screen settles, prints the texts on the screen and writes a PNG of
 * the window to target/app-start.png. Run it with the README's start command.
 */
package com.hb.court;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.court.stub.CourtServer;
import com.hb.court.ui.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		CourtServer server = new CourtServer();
		System.setProperty("court.base_url", server.start(0));
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			View window = activity.getWindow().getDecorView();
			System.out.println("== screen texts ==");
			printTexts(window);
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== window written to target/app-start.png ==");
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
