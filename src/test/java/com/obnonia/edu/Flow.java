/*
 * Test helpers that drive the app's screens under Robolectric. The app loads data on worker
 * threads that post back to the main looper, so settle, waitFor, started and loaded alternate
 * looper runs with real sleeps until the expected state appears, and each gives up after 500
 * rounds. next and reasoningTest chain screens by taking the intent a screen started and building
 * the target activity from it, so a flow goes from the main menu to Stress and then to the test
 * screen.
 */
package com.obnonia.edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnonia.edu.custom.CustomQuest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Moves through the app's screens as a user would, waiting for their background threads. */
final class Flow {

	private Flow() {
	}

	/** Runs the main looper, letting the app's worker threads post their results for a while. */
	static void settle(int millis) {
		// Steps of 10 ms: settle(25) sleeps three times (t = 0, 10, 20) and runs the looper four
		// times, counting the run after the loop.
		for (int t = 0; t < millis; t += 10) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until {@code done} holds, for five seconds at most. */
	static void waitFor(BooleanSupplier done) {
		// 500 rounds of settle(10) is where the five seconds come from. On timeout it returns
		// quietly, so the caller's own assertion is what fails.
		for (int t = 0; t < 500 && !done.getAsBoolean(); t++) {
			settle(10);
		}
	}

	/** The text of the screen's view {@code id}. */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The intent that the screen starts next, once its worker threads are done. */
	static Intent started(Activity from) {
		for (int t = 0; t < 500; t++) {
			Intent i = shadowOf(from).getNextStartedActivity();
			if (i != null) {
				return i;
			}
			settle(10);
		}
		throw new AssertionError("nothing was started");
	}

	/** Builds and shows the screen that {@code from} starts next, which must be a {@code type}. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = started(from);
		// Compares class names because the intent carries only the component name, not the class.
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** Starts the app and sets up a reasoning test of the given count and seconds; the intent that opens it. */
	static Intent reasoningTest(int count, int seconds) {
		SelectionMain main = Robolectric.setupActivity(SelectionMain.class);
		main.findViewById(R.id.reasoning).performClick();
		Stress stress = next(main, Stress.class);
		((SeekBar) stress.findViewById(R.id.seekQuest)).setProgress(count);
		((SeekBar) stress.findViewById(R.id.seekTime)).setProgress(seconds);
		stress.findViewById(R.id.btnRight).performClick();
		return started(stress);
	}

	/** Starts a reasoning test of the given count and seconds, and waits for its questions. */
	static CustomQuest takeReasoningTest(int count, int seconds) {
		return loaded(Robolectric.buildActivity(CustomQuest.class, reasoningTest(count, seconds)).setup().get());
	}

	/** Waits for the test screen's questions to reach its pager. */
	static CustomQuest loaded(CustomQuest test) {
		ViewPager pager = (ViewPager) test.findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter() != null);
		ShadowLooper.idleMainLooper();
		return test;
	}

	/** The page that the pager shows now. */
	static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The pager lays its pages side by side and scrolls to the current one, so the shown
			// page is the child whose left edge equals the scroll offset.
			if (page.getLeft() == pager.getScrollX()) {
				return page;
			}
		}
		throw new AssertionError("no page is shown");
	}
}
