/*
 * Drives LockPatternView with PatternDrawer on a 300-pixel square and records each listener call
 * as a string, then checks their order and content.
 */
package com.androidcopy.internal.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {
	final List<String> events = new ArrayList<String>();
	final LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication(), null);

	{
		// layout gives the view its size. addCellAt divides by width and height, so without it no
		// touch would land on a cell.
		view.layout(0, 0, 300, 300);
		view.setOnPatternListener(new OnPatternListener() {
			public void onPatternStart() {
				events.add("start");
			}

			public void onPatternCellAdded(List pattern) {
				events.add("added " + pattern);
			}

			public void onPatternDetected(List pattern) {
				events.add("detected " + pattern);
			}

			public void onPatternWrong() {
				events.add("wrong");
			}
		});
	}

	@Test
	public void aDragReportsEachDotOnceAndThePatternInOrder() {
		PatternDrawer.draw(view, 0, 1, 2, 1, 5);
		// Cell 1 is passed twice but reported once, because the contains check drops the second
		// visit.
		assertEquals(Arrays.asList("start", "added [0]", "added [0, 1]", "added [0, 1, 2]", "added [0, 1, 2, 5]",
				"detected [0, 1, 2, 5]"), events);
	}

	@Test
	public void fewerThanFourDotsAreWrong() {
		PatternDrawer.draw(view, 4, 8, 7);
		assertEquals("wrong", events.get(events.size() - 1));
		// Five events: start, three cells added, then wrong.
		assertEquals(5, events.size());
	}
}
