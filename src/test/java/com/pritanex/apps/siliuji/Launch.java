package com.pritanex.apps.siliuji;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric, the host, starts the launcher activity that the manifest names,
 * with the stubs/ server up, and this prints what its screen shows. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Prints one header line, then one numbered line per grid cell, e.g. "  1. 课文".
		Activity main = TestSupport.launch().get();
		GridView grid = (GridView) main.findViewById(R.id.main_gridview);
		System.out.println(main.getString(R.string.app_name) + ": " + main.getClass().getName());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView title = (TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.maingrid_textView);
			System.out.println("  " + (i + 1) + ". " + title.getText());
		}
	}
}
