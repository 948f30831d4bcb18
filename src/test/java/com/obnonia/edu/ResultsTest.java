/*
 * Tests the results screen and the saved results store, both through whole user flows and through
 * a Results.QUEST_LIST filled by hand. The results screen builds its buttons and saves on a worker
 * thread, so every check first waits in shown. shown waits for two views ahead of one button per
 * question in viewMain, and for at least the expected number of saved rows. Tests that build
 * Results directly count the rows first and expect one more, rather than assuming an empty store.
 */
package com.obnonia.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnonia.edu.custom.CustomQuest;
import com.obnonia.edu.data.Quest;
import com.obnonia.edu.data.Result;
import com.obnonia.edu.database.DbHelper;
import com.obnonia.edu.database.ResultDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * Set by finishTest: the right letter for the first question, and another letter that is
	 * chosen instead.
	 */
	private String rightAns, wrongAns;

	/** Waits for the results screen's worker thread: every question shown and {@code rows} tests saved. */
	private static Results shown(Results results, int rows) {
		LinearLayout main = (LinearLayout) results.findViewById(R.id.viewMain);
		Flow.waitFor(() -> main.getChildCount() >= 2 + Results.QUEST_LIST.size() && savedRows() >= rows);
		return results;
	}

	private static int drawableOf(TextView lbl) {
		// Index 2 of getCompoundDrawables is the right-hand drawable (order left, top, right,
		// bottom); getCreatedFromResId tells which resource it came from.
		return shadowOf(lbl.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	private static int savedRows() {
		Cursor c = ResultDb.getAllResults();
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Takes a two-question test, answers the first wrongly, leaves the second and ends it. */
	private Results finishTest() {
		CustomQuest test = Flow.takeReasoningTest(2, 600);
		View page = Flow.shownPage((ViewPager) test.findViewById(R.id.pager));
		String shown = ((TextView) page.findViewById(R.id.lblQuest)).getText().toString();
		// The test does not know which question the screen shows first, so it finds that question
		// by its text among all the questions in the table.
		for (Quest q : DbHelper.getRestQuestions(1, DbHelper.getQuestionCount())) {
			if (q.getQuest().equals(shown)) {
				rightAns = q.getAns();
			}
		}
		// Any letter other than the right one makes the answer wrong: A unless A is right,
		// otherwise B.
		wrongAns = rightAns.equals("A") ? "B" : "A";
		page.findViewWithTag(wrongAns).performClick();
		// btnLeft opens the test menu, and item 0 ends the test, as menuCancelsEndsOrExits also
		// shows.
		test.findViewById(R.id.btnLeft).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return shown(Flow.next(test, Results.class), 1);
	}

	@Test
	public void finishingShowsTheScoreAndSavesTheTest() {
		Results results = finishTest();
		// Both questions count as incorrect, one answered wrongly and one left blank, so the score
		// is 0 of 2, which is 0%.
		assertEquals("You did NOT Pass!\n0%\nCorrect: 0 Incorrect: 2", Flow.text(results, R.id.lblResult));
		TextView area = (TextView) ((LinearLayout) results.findViewById(R.id.viewKnow)).getChildAt(0);
		// The topic line is labelled with the table name, rques_reson for the reasoning flow.
		assertEquals("rques_reson: 0/2 correct (0%)", area.getText().toString());
		LinearLayout main = (LinearLayout) results.findViewById(R.id.viewMain);
		// Children 0 and 1 come before the question buttons, so child 3 is the button for the
		// second question.
		assertEquals("Question 2", ((Button) main.getChildAt(3)).getText().toString());

		Cursor c = ResultDb.getAllResults();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// The reasoning flow runs with testMode 2, which is saved as "Exam"; the score column
		// holds the word and the percentage.
		assertEquals("Exam", c.getString(c.getColumnIndex("mode")));
		assertEquals("Failed (0%)", c.getString(c.getColumnIndex("score")));
		c.close();
	}

	@Test
	public void aQuestionButtonOpensItsReview() {
		Results results = finishTest();
		((LinearLayout) results.findViewById(R.id.viewMain)).getChildAt(2).performClick();
		ResultViewer viewer = Flow.next(results, ResultViewer.class);
		assertEquals("Question 1", Flow.text(viewer, R.id.lblHeader));
		LinearLayout chosen = (LinearLayout) viewer.findViewById(R.id.linearLayout1).findViewWithTag(wrongAns);
		// ans_btn_press marks the option the user chose. The incorrect icon goes on that option's
		// label and the correct icon on the label of the right option.
		assertEquals(R.drawable.ans_btn_press, shadowOf(chosen.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.incorrect, drawableOf((TextView) chosen.getChildAt(1)));
		LinearLayout right = (LinearLayout) viewer.findViewById(R.id.linearLayout1).findViewWithTag(rightAns);
		assertEquals(R.drawable.correct, drawableOf((TextView) right.getChildAt(1)));
	}

	@Test
	public void savedResultsAreListedAndReopenedWithoutSaving() {
		finishTest();
		SelectionMain main = Robolectric.setupActivity(SelectionMain.class);
		main.findViewById(R.id.results).performClick();
		ResultList list = Flow.next(main, ResultList.class);
		ListView rows = (ListView) list.findViewById(R.id.list);
		// The list gets its adapter only after its worker has read the saved rows.
		Flow.waitFor(() -> rows.getAdapter() != null);
		View row = rows.getAdapter().getView(0, null, rows);
		// The row shows the saved mode with " Test" appended.
		assertEquals("Exam Test", ((TextView) row.findViewById(R.id.lbl1)).getText().toString());
		assertEquals("Failed (0%)", ((TextView) row.findViewById(R.id.lbl2)).getText().toString());

		shadowOf(rows).performItemClick(0);
		Results again = shown(Flow.next(list, Results.class), 1);
		assertEquals("You did NOT Pass!\n0%\nCorrect: 0 Incorrect: 2", Flow.text(again, R.id.lblResult));
		// Extra looper time lets any save started by the reopened screen finish, so a second save
		// would show up in the count.
		Flow.settle(200);
		assertEquals(1, savedRows());
	}

	/** Shows results for a test of {@code total} questions, {@code correct} of them right. */
	private static String resultFor(int mode, int correct, int total) {
		Results.QUEST_LIST.clear();
		for (int i = 0; i < total; i++) {
			Quest q = new Quest();
			q.setAnsCorrect(i < correct);
			Results.QUEST_LIST.add(q);
		}
		int rows = savedRows();
		// testMode is the only extra needed when QUEST_LIST has been filled directly.
		Intent i = new Intent().putExtra("testMode", mode);
		return Flow.text(shown(Robolectric.buildActivity(Results.class, i).setup().get(), rows + 1), R.id.lblResult);
	}

	@Test
	public void examNeedsHalfAndOtherModes40Percent() {
		Robolectric.setupActivity(SelectionMain.class);
		// Worked cases: in mode 2, 1 of 2 (50%) passes but 2 of 5 (40%) fails, so mode 2 needs
		// half. In mode 3, 2 of 5 (40%) passes and 1 of 3 fails; 1/3 shows as 33, a whole-number
		// percentage.
		assertEquals("You Passed!\n50%\nCorrect: 1 Incorrect: 1", resultFor(2, 1, 2));
		assertEquals("You did NOT Pass!\n40%\nCorrect: 2 Incorrect: 3", resultFor(2, 2, 5));
		assertEquals("You Passed!\n40%\nCorrect: 2 Incorrect: 3", resultFor(3, 2, 5));
		assertEquals("You did NOT Pass!\n33%\nCorrect: 1 Incorrect: 2", resultFor(3, 1, 3));
	}

	@Test
	public void turningTheScreenDoesNotSaveTheTestAgain() {
		Robolectric.setupActivity(SelectionMain.class);
		Results.QUEST_LIST.clear();
		Results.QUEST_LIST.add(new Quest());
		int rows = savedRows();
		// The controller keeps hold of the activity, so recreate can rebuild it the way a screen
		// rotation does.
		ActivityController<Results> screen = Robolectric.buildActivity(Results.class, new Intent().putExtra("testMode", 2)).setup();
		shown(screen.get(), rows + 1);
		Results again = shown(screen.recreate().get(), rows + 1);
		assertEquals("You did NOT Pass!\n0%\nCorrect: 0 Incorrect: 1", Flow.text(again, R.id.lblResult));
		Flow.settle(200);
		// The count stays at rows + 1 after recreation and extra looper time, so only the first
		// instance saved.
		assertEquals(rows + 1, savedRows());
	}

	@Test
	public void twentyRowsAtMostAndTheOldestIsOverwritten() {
		Robolectric.setupActivity(SelectionMain.class);
		for (int t = 1; t <= 21; t++) {
			Result r = new Result();
			// Timestamps rise with t, so t = 1 is the oldest result and t = 21 the newest.
			r.setTimestamp(1000000000000L + t);
			r.setqList(new ArrayList<Quest>());
			r.setScore("score " + t);
			ResultDb.addResult(r);
		}
		// After 21 saves only 20 rows remain, and score 1, the oldest, is gone. The cursor lists
		// the newest first, so its last row is score 2 and its first is score 21.
		assertEquals(20, savedRows());
		Cursor c = ResultDb.getAllResults();
		c.moveToLast();
		assertEquals("score 2", c.getString(c.getColumnIndex("score")));
		c.moveToFirst();
		assertEquals("score 21", c.getString(c.getColumnIndex("score")));
		// setMode was never called, so the saved mode is null.
		assertNull(c.getString(c.getColumnIndex("mode")));
		c.close();
	}
}
