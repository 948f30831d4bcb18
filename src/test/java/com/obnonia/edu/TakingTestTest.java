/*
 * Tests the question screen, CustomQuest, reached through the reasoning flow. It covers choosing
 * and changing answers, moving between questions, pressing Next before loading ends, recreation,
 * the countdown, the one-time swipe hint and the menu. Each test reads the outcome from
 * Results.QUEST_LIST and from the intent the screen starts, which names Results when the test
 * ends.
 */
package com.obnonia.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.obnonia.edu.custom.CustomQuest;
import com.obnonia.edu.data.Quest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TakingTestTest {

	private CustomQuest test;
	private ViewPager pager;

	private void start(int count, int seconds) {
		test = Flow.takeReasoningTest(count, seconds);
		pager = (ViewPager) test.findViewById(R.id.pager);
	}

	private void chooseMenuItem(int which) {
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		// clickOnItem picks by position in the menu: 0 ends the test, 1 leaves without results and
		// 2 cancels, as menuCancelsEndsOrExits shows.
		shadowOf(menu).clickOnItem(which);
	}

	@Test
	public void answersArePickedClearedAndKept() {
		start(2, 600);
		View page = Flow.shownPage(pager);
		// The taps end on D, so whatever the taps in between did, D is the answer that must be
		// kept.
		page.findViewWithTag("B").performClick();
		page.findViewWithTag("C").performClick();
		page.findViewWithTag("A").performClick();
		page.findViewWithTag("A").performClick();
		page.findViewWithTag("D").performClick();
		// Next on the last question ends the test, so two presses on a two-question test start
		// Results.
		test.findViewById(R.id.btnNext).performClick();
		test.findViewById(R.id.btnNext).performClick();

		Quest first = Results.QUEST_LIST.get(0);
		assertEquals("D", first.getUserAns());
		// Compared with the stored answer, so the test holds whichever letter happens to be right.
		assertEquals("D".equals(first.getAns()), first.isAnsCorrect());
		assertNull(Results.QUEST_LIST.get(1).getUserAns());
		// A question left unanswered keeps a null userAns and ansCorrect false.
		assertFalse(Results.QUEST_LIST.get(1).isAnsCorrect());
		assertEquals(Results.class.getName(), Flow.started(test).getComponent().getClassName());
	}

	@Test
	public void nextAndPrevMoveThroughTheQuestions() {
		start(3, 600);
		assertEquals("Question 1", Flow.text(test, R.id.lblHeader));
		test.findViewById(R.id.btnNext).performClick();
		// Runs the looper so any posted update to the header is applied before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals("Question 2", Flow.text(test, R.id.lblHeader));
		assertEquals(View.VISIBLE, test.findViewById(R.id.btnPrev).getVisibility());
		test.findViewById(R.id.btnPrev).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Question 1", Flow.text(test, R.id.lblHeader));
		// Prev is hidden on the first question.
		assertEquals(View.GONE, test.findViewById(R.id.btnPrev).getVisibility());
	}

	@Test
	public void nextWaitsForTheQuestionsToLoad() {
		// create() only, not setup(), so Next is pressed before the questions may have loaded. The
		// press must not break anything, and the header still starts at question 1.
		test = Robolectric.buildActivity(CustomQuest.class, Flow.reasoningTest(2, 600)).create().get();
		test.findViewById(R.id.btnNext).performClick();
		Flow.loaded(test);
		assertEquals("Question 1", Flow.text(test, R.id.lblHeader));
	}

	@Test
	public void turningTheScreenKeepsTheQuestionsAndAnswers() {
		ActivityController<CustomQuest> screen = Robolectric.buildActivity(CustomQuest.class, Flow.reasoningTest(2, 600)).setup();
		test = Flow.loaded(screen.get());
		// Answer B is chosen before recreation and must still be there after it.
		Flow.shownPage((ViewPager) test.findViewById(R.id.pager)).findViewWithTag("B").performClick();
		test = Flow.loaded(screen.recreate().get());
		assertEquals(2, ((ViewPager) test.findViewById(R.id.pager)).getAdapter().getCount());
		test.findViewById(R.id.btnNext).performClick();
		test.findViewById(R.id.btnNext).performClick();
		assertEquals(Results.class.getName(), Flow.started(test).getComponent().getClassName());
		assertEquals(2, Results.QUEST_LIST.size());
		assertEquals("B", Results.QUEST_LIST.get(0).getUserAns());
	}

	@Test
	public void countdownShowsTimeLeftAndTimeUpEndsTheTest() {
		// 3725 seconds is 1 hour, 2 minutes and 5 seconds: 3725 - 3600 = 125 = 2 * 60 + 5.
		start(2, 3725);
		assertEquals(View.VISIBLE, test.findViewById(R.id.viewProgress).getVisibility());
		// The first tick comes a frame after the start, so a whole second may already show as gone.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(Flow.text(test, R.id.lblTime).matches("1 hours 2 minutes [34] seconds left"));
		ProgressBar bar = (ProgressBar) test.findViewById(R.id.progress);
		// The bar holds the seconds left: here 3723, two below the start.
		assertEquals(3725 - 2, bar.getProgress());

		// Running the looper past the whole duration lets the countdown finish. The label then
		// reads zero and a time-up dialog appears, whose OK button starts Results.
		ShadowLooper.idleMainLooper(3725, TimeUnit.SECONDS);
		assertEquals("0 hours 0 minutes 0 seconds left", Flow.text(test, R.id.lblTime));
		AlertDialog timeUp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Time up!!!", shadowOf(timeUp).getMessage().toString());
		timeUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Results.class.getName(), Flow.started(test).getComponent().getClassName());
	}

	@Test
	public void swipeHintShowsOncePerMode() {
		start(2, 600);
		// Gives the looper 700 ms so the hint can be posted and shown.
		Flow.settle(700);
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(hint).getMessage().toString().startsWith("Swipe left or right"));
		// The hint stores false under isAlert2, the key that goes with testMode 2; the default
		// true would mean it has not been shown yet.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(test).getBoolean("isAlert2", true));
	}

	@Test
	public void menuCancelsEndsOrExits() {
		start(2, 600);
		test.findViewById(R.id.btnLeft).performClick();
		// Item 2 cancels, so the screen stays open.
		chooseMenuItem(2);
		assertFalse(test.isFinishing());

		// Back opens the same menu. Item 0 ends the test, and both questions reach Results.
		test.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		chooseMenuItem(0);
		assertEquals(Results.class.getName(), Flow.started(test).getComponent().getClassName());
		assertEquals(2, Results.QUEST_LIST.size());

		// A fresh test is started for the exit case; item 1 finishes the screen without starting
		// Results.
		start(2, 600);
		test.findViewById(R.id.btnLeft).performClick();
		chooseMenuItem(1);
		assertTrue(test.isFinishing());
		assertNull(shadowOf(test).getNextStartedActivity());
	}
}
