/*
 * Checks the launcher: each of the five grid cells shows its title and opens its screen, and the
 * back key without a network finishes the activity at once. The expected titles and screens are
 * copied here, so they must change together with MainActivity's arrays.
 */
package com.pritanex.apps.siliuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritanex.apps.siliuji.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherEntriesOpenTheirScreens() throws Exception {
		Activity main = TestSupport.launch().get();
		GridView grid = (GridView) main.findViewById(R.id.main_gridview);
		String[] titles = { "课文", "四级词汇", "六级词汇", "离线查询", "在线查词" };
		Class<?>[] screens = { DailyReadingActivity.class, VocabularyActivity.class,
				VocabularyActivity.class, SearchLocationActivity.class, SearchNetworkActivity.class };
		assertEquals(titles.length, grid.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			TextView title = (TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.maingrid_textView);
			assertEquals(titles[i], title.getText().toString());
			// performItemClick at i runs MainActivity's listener, which indexes its arrays by that
			// position.
			grid.performItemClick(null, i, i);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Building the screen from the captured intent passes the "key" extra along, so the
			// two vocabulary entries receive 4 and 6.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent)
					.setup().get();
			assertTrue(screen.getWindow().getDecorView().isShown());
			if (screen instanceof VocabularyActivity) {
				ListView list = (ListView) screen.findViewById(R.id.vocabulary_listView);
				// Entry 1 must show the cet4.txt list and entry 2 the cet6.txt list, matching keys
				// 4 and 6.
				List<String> words = i == 1 ? App.getSingleton().getData4() : App.getSingleton().getData6();
				// Only the text before the first space is compared, since a word line may carry
				// more after it.
				assertEquals(i == 1 ? "abandon" : "abrupt", words.get(0).split(" ")[0]);
				assertEquals(words.size(), list.getAdapter().getCount());
				assertEquals(words.get(0), list.getAdapter().getItem(0));
			}
		}
	}

	@Test
	public void backKeyWithoutNetworkFinishes() throws Exception {
		Activity main = TestSupport.launch().get();
		// The network is dropped after launch so that onKeyDown sees none.
		TestSupport.dropNetwork();
		// Both down and up are sent because the default back handling acts on the key-up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// Without a network no exit dialog may be shown.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
