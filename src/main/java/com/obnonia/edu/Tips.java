/*
 * Shows a fixed list of study tips in a swipeable pager, one tip a page. onCreate inflates the
 * layout and gives the pager an adapter whose page count is the length of TIPS. The adapter builds
 * a page only when the pager asks for that position, puts that tip's text in it and adds it to the
 * container. It returns the page view itself as the key, so isViewFromObject is a plain identity
 * check and destroyItem only has to remove that view.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shortcuts for the test topics, one tip a page; swipe to move between them.
 */
public class Tips extends Activity {

	/**
	 * Package-private so the tests can read the count and the texts; the array order is the page
	 * order, and TIPS[0] is the first page.
	 */
	static final String[] TIPS = {
			"Time and Work: if A finishes a job in a days and B in b days, together they take ab/(a+b) days.",
			"Trains: to pass a pole a train covers its own length; to pass a platform, its length plus the platform's.",
			"Speed: x km/hr is x * 5/18 m/s, and x m/s is x * 18/5 km/hr.",
			"Boats and Streams: with boat speed b and stream s, downstream is b+s and upstream b-s; b is half their sum, s half their difference.",
			"Percentage: a rise of x% then a fall of x% leaves a net loss of x*x/100 %.",
			"Simple Interest: SI = P*R*T/100. Compound interest for two years is more than simple interest by P*(R/100)^2.",
			"Profit and Loss: selling two items at the same price, one at x% profit and one at x% loss, is always a loss of x*x/100 %.",
			"Mixtures: (cheaper quantity) : (dearer quantity) = (dearer price - mean price) : (mean price - cheaper price).",
			"Probability: P(event) = favourable outcomes / total outcomes, and P(not E) = 1 - P(E).",
			"Calendar: count odd days. A normal year has 1 odd day and a leap year 2; the same date moves on by that many weekdays." };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_view);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return TIPS.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// attachToRoot is false because the next lines add the page themselves; with true,
				// inflate would return the container instead of the page.
				View page = getLayoutInflater().inflate(R.layout.myfragment_layout, container, false);
				((TextView) page.findViewById(R.id.textView1)).setText(TIPS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
