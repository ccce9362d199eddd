/*
 * Walks the lesson flow in one test: the catalog rows against book/index.txt, opening the second
 * lesson, paging to the third, and the last-read flag after the catalog resumes.
 */
package com.pritanex.apps.siliuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritanex.apps.siliuji.adapter.ViewPagerAdapter;
import com.pritanex.apps.siliuji.tool.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

	@Test
	public void catalogOpensALessonPagesOnAndMarksTheLastRead() throws Exception {
		// The expected rows come from the same helper the app uses, so blank lines of index.txt
		// are left out on both sides.
		List<String> index = Tools.getAssetLines(RuntimeEnvironment.getApplication(), "book/index.txt");
		Robolectric.buildActivity(DailyReadingActivity.class).setup();
		ActivityController<DailyReadingActivity> catalog = Robolectric
				.buildActivity(DailyReadingActivity.class).setup();
		ListView list = (ListView) catalog.get().findViewById(R.id.DailyReading_listView);
		// Opened twice, the catalog still holds each line of index.txt once.
		assertEquals(index.size(), list.getAdapter().getCount());
		for (int i = 0; i < index.size(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Joining the two title views with '|' must give back the original index line, which
			// checks the split done when the catalog loads.
			assertEquals(index.get(i), text(row, R.id.main_list_item_engilsh) + "|"
					+ text(row, R.id.main_list_item_chinese));
		}

		// Tapping row 1 starts the reading screen, built here from that same intent so it gets the
		// same extras.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(catalog.get()).getNextStartedActivity();
		ReadingActivity reading = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) reading.findViewById(R.id.reading_vPager);
		List<View> pages = ((ViewPagerAdapter) pager.getAdapter()).mListViews;
		// Page text arrives later, so the test waits for it; page positions match catalog
		// positions, since row 1 opens on page 1 and page 2 shows the next lesson.
		TestSupport.until(() -> ((TextView) pages.get(1)).length() > 0);
		assertEquals("The Library Card", text(reading.getWindow().getDecorView(), R.id.reading_title));
		assertTrue(((TextView) pages.get(1)).getText().toString()
				.startsWith("On her first day at college, Mei went to the library"));

		pager.setCurrentItem(2);
		TestSupport.until(() -> ((TextView) pages.get(2)).length() > 0);
		assertEquals("Rain on the Weekend", text(reading.getWindow().getDecorView(), R.id.reading_title));
		assertTrue(((TextView) pages.get(2)).getText().toString().startsWith("It rained all weekend"));

		// After pause and resume, the catalog should flag the last page read, 2, on its row alone.
		catalog.pause().resume();
		for (int i = 0; i < index.size(); i++) {
			View flag = list.getAdapter().getView(i, null, list).findViewById(R.id.main_list_item_imageView);
			assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, flag.getVisibility());
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
