/*
 * Checks the word-list and search screens through Robolectric, building each activity from
 * scratch. openList starts VocabularyActivity with an int "key" extra and returns its list.
 * markedRow finds the one row whose mark image is visible. Every openList call makes a new
 * activity, so a mark seen after reopening must be kept by the app outside that activity.
 */
package com.pritanex.apps.siliuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {

	private static ListView openList(int key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VocabularyActivity.class);
		intent.putExtra("key", key);
		Activity activity = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
		return (ListView) activity.findViewById(R.id.vocabulary_listView);
	}

	/**
	 * Inflates each row afresh by passing no recycled view, returns -1 when no row is marked, and
	 * fails if a second marked row turns up.
	 */
	private static int markedRow(ListView list) {
		int marked = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View mark = list.getAdapter().getView(i, null, list)
					.findViewById(R.id.vocabulary_listitem_imageView);
			if (mark.getVisibility() == View.VISIBLE) {
				assertEquals("one marked row", -1, marked);
				marked = i;
			}
		}
		return marked;
	}

	@Test
	public void tappedRowIsMarkedWhenItsOwnListReopens() {
		ListView six = openList(6);
		assertEquals(-1, markedRow(six));
		// Marks position 2 of list 6; a new list 6 shows the mark and a new list 4 does not, so
		// marks are kept per key.
		six.performItemClick(null, 2, 2);
		assertEquals(2, markedRow(openList(6)));
		assertEquals(-1, markedRow(openList(4)));
	}

	@Test
	public void letterFromTheAtoZPopupKeepsOnlyItsWordsAndATapMarksTheWord() {
		ListView list = openList(4);
		Activity activity = (Activity) list.getContext();
		activity.findViewById(R.id.vocabulary_imageView).performClick();
		GridView letters = (GridView) shadowOf(activity.getApplication()).getLatestPopupWindow()
				.getContentView();
		assertEquals(26, letters.getAdapter().getCount());
		// Grid position 2 is the third letter, so only words beginning with c should stay.
		letters.performItemClick(null, 2, 2);
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			assertTrue(list.getAdapter().getItem(i).toString().startsWith("c"));

		// Tapping a filtered row brings back all 24 words with that row marked; 10 is its index in
		// the full list, which a reopened list shows.
		list.performItemClick(null, 1, 1);
		assertEquals(24, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(markedRow(list)).toString().startsWith("challenge "));
		assertEquals(10, markedRow(openList(4)));
	}

	@Test
	public void offlineSearchFindsEnglishAndChineseInBothLists() {
		Activity activity = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
		EditText field = (EditText) activity.findViewById(R.id.searchlocation_editText);
		TextView result = (TextView) activity.findViewById(R.id.searchlocation_textView);

		// Each setText reruns the search with no submit step, and a Chinese query matches meanings
		// and lists every hit, one per line.
		field.setText("forsake");
		assertEquals("forsake /fə'seɪk/ v.放弃；抛弃\n", result.getText().toString());
		field.setText("放弃");
		assertEquals("abandon /ə'bændən/ v.放弃；抛弃\nforsake /fə'seɪk/ v.放弃；抛弃\n"
				+ "relinquish /rɪ'lɪŋkwɪʃ/ v.放弃；交出\n", result.getText().toString());
		field.setText("");
		assertEquals("", result.getText().toString());
		field.setText("zebra");
		assertEquals(activity.getString(R.string.no_search), result.getText().toString());
	}
}
