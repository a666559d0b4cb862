/*
 * Starts Main against the test server and waits until the texts of the first screen stop changing.
 * It then prints those texts and saves a drawing of the window as a PNG. Native graphics mode
 * makes drawing the window produce real pixels. The @Test annotation lets JUnit run it when it is
 * asked for by name.
 */
package net.valmeria.mobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import net.valmeria.mobile.activities.Main;

/**
 * Starts the app as a phone's launcher does, against the stand-in server, and shows its first
 * screen: the texts on the console and a picture in target/start-screen.png. It is no test (the
 * name is outside surefire's default includes); run it with
 * <pre>mvn -q -Dtest=StartApp test</pre>
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	/** The first screen counts as loaded when its texts stay the same this long. */
	private static final long SETTLE_MS = 1500;

	@Test
	public void start() throws IOException {
		Main main = startMain();
		waitUntil("the first screen shows", () -> currentScreen(main) != null);

		// The screen loads its data after it shows.
		View window = main.getWindow().getDecorView();
		List<String> shown = new ArrayList<String>();
		// A one-element array, so the lambda can update the time of the last change.
		long[] since = { System.currentTimeMillis() };
		waitUntil("the first screen stops changing", () -> {
			List<String> now = textsOf(window);
			// Any change restarts the settle interval. For example, texts changing at 0.4 s and
			// 1.1 s end the wait at 2.6 s at the earliest.
			if (!now.equals(shown)) {
				shown.clear();
				shown.addAll(now);
				since[0] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - since[0] >= SETTLE_MS;
		});

		System.out.println("First screen: " + currentScreen(main).getClass().getSimpleName());
		for (String text : shown) {
			// Indents the continuation lines of multi-line texts under their first line.
			System.out.println("  " + text.replace("\n", "\n  "));
		}

		// The window must already be laid out, because a width or height of 0 makes createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File file = new File("target", "start-screen.png");
		// Creates target if it is missing, so the first run can write the file.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
