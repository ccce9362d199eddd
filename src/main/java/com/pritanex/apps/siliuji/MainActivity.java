/*
 * Builds the launcher grid of five entries and starts the screen that matches a tapped cell. The
 * four arrays are read by the same index: TITLES and ICONS fill the SimpleAdapter rows, and
 * SCREENS and KEYS build the Intent on a click, so they must keep the same length and order. The
 * lifecycle methods pass resume and pause to the analytics agent, and onResume also calls
 * ADDManager's chaping. The back key goes through ADDManager's exit only while a network is
 * connected.
 */
package com.pritanex.apps.siliuji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.pritanex.apps.siliuji.tool.NetWorkState;
import com.talsaro.kakaview.ADDManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：课文、四级词汇、六级词汇、离线查询、在线查词
 */
public class MainActivity extends Activity {

	private static final String[] TITLES = { "课文", "四级词汇", "六级词汇", "离线查询", "在线查词" };
	private static final int[] ICONS = { R.drawable.book1, R.drawable.book2,
			R.drawable.book3, R.drawable.book4, R.drawable.book5 };
	/**
	 * Cells 1 and 2 open the same VocabularyActivity, and only their "key" extra, 4 or 6, tells
	 * the two apart.
	 */
	private static final Class<?>[] SCREENS = { DailyReadingActivity.class,
			VocabularyActivity.class, VocabularyActivity.class,
			SearchLocationActivity.class, SearchNetworkActivity.class };
	// "key" extra of the two word lists
	private static final int[] KEYS = { 0, 4, 6, 0, 0 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		ADDManager.getaDDManager(this).init(this);

		// Each row map uses the keys "icon" and "title", which must match the from-array given to
		// SimpleAdapter below, in the same order as the view ids they fill.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < TITLES.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", ICONS[i]);
			item.put("title", TITLES[i]);
			items.add(item);
		}
		GridView gridView = (GridView) findViewById(R.id.main_gridview);
		gridView.setAdapter(new SimpleAdapter(this, items,
				R.layout.maingrid_item, new String[] { "icon", "title" },
				new int[] { R.id.maingrid_imageView, R.id.maingrid_textView }));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes SCREENS and KEYS directly, so tapping cell 2 starts
				// VocabularyActivity with key 6.
				Intent intent = new Intent(MainActivity.this, SCREENS[position]);
				intent.putExtra("key", KEYS[position]);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 广告加载完成后显示插屏
		ADDManager.getaDDManager(this).chaping(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 有网络时由退出对话框结束程序
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& NetWorkState.isNetworkAvailable(this)) {
			ADDManager.getaDDManager(this).exit(this);
			return true;
		}
		// For any other key, or for back without a network, the default handling applies; for back
		// that finishes the activity, as MainActivityTest expects.
		return super.onKeyDown(keyCode, event);
	}
}
