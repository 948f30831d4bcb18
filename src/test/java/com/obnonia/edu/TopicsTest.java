/*
 * Tests the topic menus and the Stress setup screen. Choosing a topic sets the static
 * DbConst.TBL_QUES to that topic's table, and DbHelper reads from that table, so each test checks
 * the field right after the click. Stress sets the question count and time with seek bars and then
 * starts CustomQuest with them. The last tests set TBL_QUES by hand to reach a practice table and
 * to call DbHelper directly.
 */
package com.obnonia.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnonia.edu.custom.CustomQuest;
import com.obnonia.edu.data.Quest;
import com.obnonia.edu.database.DbConst;
import com.obnonia.edu.database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

	private SelectionMain main;

	@Before
	public void startApp() {
		main = Robolectric.setupActivity(SelectionMain.class);
	}

	/** Opens the topic menu from the main menu, clicks one entry and checks the Stress screen it opens. */
	private void opensStressOn(int entry, Class<? extends android.app.Activity> menu, int topic, String table) {
		main.findViewById(entry).performClick();
		android.app.Activity topics = Flow.next(main, menu);
		// The typeface is checked on the maths buttons only.
		if (topics instanceof MathTest) {
			assertNotSame(Typeface.DEFAULT, ((Button) topics.findViewById(topic)).getTypeface());
		}
		topics.findViewById(topic).performClick();
		// The topic menu finishes itself once a topic is picked.
		assertTrue(topics.isFinishing());
		Intent stress = Flow.started(topics);
		assertEquals(Stress.class.getName(), stress.getComponent().getClassName());
		// Every topic entry passes testMode 2.
		assertEquals(2, stress.getIntExtra("testMode", 0));
		assertEquals(table, DbConst.TBL_QUES);
		// The table name is the failure message; a count above zero shows the table exists and has
		// questions.
		assertTrue(table, DbHelper.getQuestionCount() > 0);
	}

	@Test
	public void mathTopicsOpenStressOnTheirTables() {
		// The two arrays pair by index, button1 with ques_time and so on up to button10 with
		// ques_all.
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10 };
		String[] tables = { "ques_time", "ques_train", "ques_boat", "ques_proba", "ques_percentage",
				"ques_interest", "ques_mixt", "ques_pnl", "ques_cal", "ques_all" };
		for (int i = 0; i < buttons.length; i++) {
			opensStressOn(R.id.maths, MathTest.class, buttons[i], tables[i]);
		}
	}

	@Test
	public void englishTopicsOpenStressOnTheirTables() {
		// Paired by index with the tables on the next line.
		int[] images = { R.id.verb, R.id.tense, R.id.prep, R.id.anton, R.id.sy };
		String[] tables = { "eques_past1", "eques_eng", "eques_prep", "eques_anton", "ques_syn" };
		for (int i = 0; i < images.length; i++) {
			opensStressOn(R.id.english, EnglishTest.class, images[i], tables[i]);
		}
	}

	@Test
	public void reasoningOpensStressInExamMode() {
		main.findViewById(R.id.reasoning).performClick();
		Stress stress = Flow.next(main, Stress.class);
		// The reasoning entry has no topic menu and sets rques_reson itself.
		assertEquals("rques_reson", DbConst.TBL_QUES);
		assertEquals("Test Mode", Flow.text(stress, R.id.lblHeader));
	}

	@Test
	public void stressStartsTheTestWithTheChosenCountAndTime() {
		main.findViewById(R.id.reasoning).performClick();
		Stress stress = Flow.next(main, Stress.class);
		int count = DbHelper.getQuestionCount();
		TextView lblQuest = (TextView) stress.findViewById(R.id.lblQuest);
		TextView lblTime = (TextView) stress.findViewById(R.id.lblTime);
		// By default Stress offers every question in the table and one hour, 3600 seconds.
		assertEquals(count + " Questions", lblQuest.getText().toString());
		assertEquals("1 hours 0 minutes 0 seconds", lblTime.getText().toString());

		((SeekBar) stress.findViewById(R.id.seekQuest)).setProgress(3);
		((SeekBar) stress.findViewById(R.id.seekTime)).setProgress(4000);
		assertEquals("3 Questions", lblQuest.getText().toString());
		assertEquals("1 hours 6 minutes 40 seconds", lblTime.getText().toString());

		stress.findViewById(R.id.btnRight).performClick();
		Intent test = Flow.started(stress);
		assertEquals(CustomQuest.class.getName(), test.getComponent().getClassName());
		// The chosen time travels as the time extra, and the 3 chosen questions are left in the
		// static Stress.tempList.
		assertEquals(4000, test.getIntExtra("time", 0));
		assertEquals(2, test.getIntExtra("testMode", 0));
		assertEquals(3, Stress.tempList.size());
		assertTrue(stress.isFinishing());
	}

	@Test
	public void stressHomeLeaves() {
		main.findViewById(R.id.reasoning).performClick();
		Stress stress = Flow.next(main, Stress.class);
		stress.findViewById(R.id.btnLeft).performClick();
		assertTrue(stress.isFinishing());
	}

	@Test
	public void practiceTimeShowsMinutesAndSeconds() {
		DbConst.TBL_QUES = "ques_time";
		// Built from a bare intent with a maths table and no testMode extra; the time then shows
		// without an hours part, so 65 seconds reads as 1 minute 5 seconds.
		Stress stress = Robolectric.buildActivity(Stress.class, new Intent(main, Stress.class)).setup().get();
		((SeekBar) stress.findViewById(R.id.seekTime)).setProgress(65);
		assertEquals("1 minutes 5 seconds", Flow.text(stress, R.id.lblTime));
	}

	@Test
	public void dbHelperReadsQuestionsByNumber() {
		DbConst.TBL_QUES = "ques_time";
		int count = DbHelper.getQuestionCount();
		// getQuestion looks a question up by its number in the current table, so a number past the
		// count gives null.
		Quest first = DbHelper.getQuestion(1);
		assertEquals(1, first.getNum());
		assertEquals("6", first.getOptB());
		assertEquals("B", first.getAns());
		assertNull(DbHelper.getQuestion(count + 1));

		// getRestQuestions(2, count) gives the questions numbered 2 to count, which is count - 1
		// of them, for example 9 when count is 10.
		ArrayList<Quest> rest = DbHelper.getRestQuestions(2, count);
		assertEquals(count - 1, rest.size());
		for (Quest q : rest) {
			assertTrue(q.getNum() >= 2 && q.getNum() <= count);
		}
	}
}
