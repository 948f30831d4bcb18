/*
 * Checks the main menu: its six entries are visible, back closes it, and the tips entry opens a
 * pager whose page count and second page match Tips.TIPS.
 */
package com.obnonia.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startsWithSixEntries() {
		SelectionMain main = Robolectric.setupActivity(SelectionMain.class);
		for (int id : new int[] { R.id.maths, R.id.english, R.id.reasoning, R.id.tips, R.id.results, R.id.exit }) {
			assertTrue(main.findViewById(id).isShown());
		}
	}

	@Test
	public void backFinishesIt() {
		SelectionMain main = Robolectric.setupActivity(SelectionMain.class);
		// Calls onKeyDown directly rather than dispatching the event, so only the activity's own
		// handling of back is tested.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void tipsPageThroughTheTips() {
		SelectionMain main = Robolectric.setupActivity(SelectionMain.class);
		main.findViewById(R.id.tips).performClick();
		Tips tips = Flow.next(main, Tips.class);
		ViewPager pager = (ViewPager) tips.findViewById(R.id.viewpager);
		assertEquals(Tips.TIPS.length, pager.getAdapter().getCount());
		// false turns off the scroll animation, and running the looper lays out the new page
		// before shownPage looks for it.
		pager.setCurrentItem(1, false);
		ShadowLooper.idleMainLooper();
		TextView tip = (TextView) Flow.shownPage(pager).findViewById(R.id.textView1);
		assertEquals(Tips.TIPS[1], tip.getText().toString());
	}
}
