/*
 * Static helpers for the Robolectric tests. until polls a condition and advances the paused main
 * looper in 100 ms steps between polls. It sleeps 10 ms so background threads can progress, and
 * fails after 20 seconds; nextActivity and delivered build on it. The text helpers find views by
 * string resource. webService starts OrgGuideWs on a temporary copy of its data file.
 */
package ps.gov.mtit.dalely;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.android.volley.Request;

import orgguidews.OrgGuideWs;

/**
 * Drives the app as a user and Android would: taps views by their text, and runs the main looper
 * until what the app does on other threads (Volley, AsyncTask) has come back.
 */
final class Drive {
	private Drive() {
	}

	static void until(BooleanSupplier done) {
		// A 20-second wall-clock budget; the loop throws instead of hanging when the condition
		// never comes true.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Advancing the looper runs callbacks that other threads posted to the main thread,
			// such as Volley deliveries.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// A real sleep gives worker threads time between polls.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity that this one starts, once it has started one. */
	static Intent nextActivity(Activity from) {
		// peek leaves the intent queued, so the get below still returns it.
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** The view that shows this text. */
	static View shows(Activity on, int text) {
		ArrayList<View> found = new ArrayList<View>();
		// Searches the whole decor view; when several views show the text, the first one found is
		// used.
		on.getWindow().getDecorView().findViewsWithText(found, on.getString(text), View.FIND_VIEWS_WITH_TEXT);
		if (found.isEmpty())
			throw new AssertionError("no view shows " + on.getString(text));
		return found.get(0);
	}

	/** Taps the view that shows this text. */
	static void click(Activity on, int text) {
		View v = shows(on, text);
		// Text often sits in a child that takes no clicks; walking up the parents reaches the row
		// or button that handles the click.
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		// Runs what the click posted to the main looper before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves what the screen shows as target/screens/NAME.png (real pixels under GraphicsMode NATIVE). */
	static void screenshot(Activity a, String name) throws IOException {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		// the first frame starts the screen's animations; the second shows where they end
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.draw(new Canvas(b));
		// Clears animations through the whole view tree before the second draw.
		endAnimations(v);
		v.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Starts the web service stand-in at the app's WSURL, on a copy of its data, with this code. */
	static OrgGuideWs webService(String code) throws IOException {
		File data = File.createTempFile("orgguidews", ".tsv");
		// Working on a copy keeps the data file under stubs unchanged by whatever the service
		// writes.
		Files.copy(new File("stubs/ws/orgguidews/data.tsv").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The URL comes from the dalely.wsurl system property, so the build must set it.
		OrgGuideWs ws = new OrgGuideWs(System.getProperty("dalely.wsurl"), data, code);
		ws.start();
		return ws;
	}

	/** Waits until Volley has handed this request's answer to its listener on the main thread. */
	static void delivered(Request<?> request) throws InterruptedException {
		until(request::hasHadResponseDelivered);
		// The pause and final idle run whatever the listener posted after the answer arrived.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void endAnimations(View v) {
		// Recurses into every child so no animation in the tree is left running.
		v.clearAnimation();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				endAnimations(((ViewGroup) v).getChildAt(i));
	}
}
