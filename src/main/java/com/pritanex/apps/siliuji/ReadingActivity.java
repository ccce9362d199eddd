/*
 * Displays one lesson at a time in a ViewPager that holds one text view per catalog entry, and
 * lets the user swipe between lessons. The start position comes from the "index" extra. Each page
 * selection updates the title, saves the position as "currentIndex" in the "USER" preferences and
 * starts an AsyncLoadData. That task reads and decodes "book/<index>.txt" from assets off the main
 * thread, then sets the text on that page's view.
 */
package com.pritanex.apps.siliuji;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritanex.apps.siliuji.adapter.ViewPagerAdapter;
import com.pritanex.apps.siliuji.app.App;
import com.pritanex.apps.siliuji.model.CatalogModel;
import com.pritanex.apps.siliuji.view.LogTextBox;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示一篇课文
 */
public class ReadingActivity extends Activity implements OnPageChangeListener {

	static final int BUFFERLEN = 1024; // 读取最大的字节数
	/**
	 * Key for the XOR in getReading; its bytes are applied in order and repeat over the whole
	 * file.
	 */
	static final byte[] KEYVALUE = "lyqb@kakarote".getBytes(); // 解密字符
	public static final int TYPE_REWARDLESS_APPLIST = 1;
	private String path = null;
	private List<CatalogModel> dailyData = App.getSingleton().getDailyData();
	private ProgressDialog progressDialog = null;
	private int index = 0;
	private TextView titleView;
	private LogTextBox[] logTextBoxs = null;
	private ViewPager viewPager;
	private ArrayList<View> list;
	private ImageView back, recomment;
	private AsyncLoadData async;
	private LinearLayout AD;
	private String title;
	private SharedPreferences sharedPreferences = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置竖屏模式
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.reading);

		// Expects the "index" extra that DailyReadingActivity puts in its intent.
		index = this.getIntent().getExtras().getInt("index");
		sharedPreferences = this.getSharedPreferences("USER",
				Context.MODE_PRIVATE);

		// index() must run before the listeners below are attached, since it looks up back and
		// recomment. It also needs index already read to pick the title.
		index();
		path = index + ".txt";
		async = new AsyncLoadData();
		async.execute(path);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		recomment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void index() {
		titleView = (TextView) super.findViewById(R.id.reading_title);

		titleView.setText(dailyData.get(index).getEnglish());

		back = (ImageView) this.findViewById(R.id.reading_back);
		recomment = (ImageView) this.findViewById(R.id.reading_recomment);
		AD = (LinearLayout) this.findViewById(R.id.reading_ad);
		viewPager = (ViewPager) this.findViewById(R.id.reading_vPager);
		list = new ArrayList<View>();
		// One view per catalog entry, so page i shows lesson i. Text is filled only for pages that
		// actually get loaded.
		logTextBoxs = new LogTextBox[dailyData.size()];
		for (int i = 0; i < dailyData.size(); i++) {

			logTextBoxs[i] = new LogTextBox(this);
			logTextBoxs[i].setTextColor(getResources().getColor(
					R.color.black));
			logTextBoxs[i].setTextSize(20f);
			logTextBoxs[i].setBackgroundColor(Color.TRANSPARENT);
			list.add(logTextBoxs[i]);
		}
		viewPager.setAdapter(new ViewPagerAdapter(list));

		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(index);
	}

	/**
	 * 显示当前页
	 */
	private void showPage() {

		viewPager.setCurrentItem(index);
		titleView.setText(dailyData.get(index).getEnglish());
		path = index + ".txt";
		async = new AsyncLoadData();
		async.execute(path);

		// Writes the key that DailyReadingActivity reads, so swiping here moves the mark shown in
		// the catalog.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("currentIndex", index);
		editor.commit();
	}

	private String getReading(String name) {
		/* 解密 */
		String assetPath = "book/" + name;
		InputStream is = null;
		ByteArrayOutputStream outputStream = null;
		int i = 0;
		int precode = 0;
		// precode holds the key position across reads, so decoding continues from one 1024-byte
		// chunk to the next. For a 1030-byte file the second read returns 6 bytes, and they pick
		// up the key where the first chunk left off rather than at its start.
		int keylen = KEYVALUE.length;
		byte buffer[] = new byte[BUFFERLEN];
		try {
			is = getAssets().open(assetPath);
			outputStream = new ByteArrayOutputStream();
			while ((i = is.read(buffer)) != -1) {
				for (int j = 0; j < i; j++) {
					buffer[j] ^= KEYVALUE[precode];
					outputStream.write(buffer[j]);
					precode++;
					if (precode == keylen)
						precode = 0;
				}
			}
			outputStream.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bytes become a String using the platform default charset.
		return outputStream.toString();
	}

	private class AsyncLoadData extends AsyncTask<String, Void, String> {

		// The page this task loads, fixed when it is made.
		private int page = ReadingActivity.this.index;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread. Only the asset read and decoding happen here; the view is
			// touched in onPostExecute on the main thread.
			return getReading(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Fills the page the task started with, even if another page is selected by now.
			logTextBoxs[page].setText(result);
			logTextBoxs[page].invalidate();
			super.onPostExecute(result);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Called for each page the user settles on. A negative position is held at 0 without
		// loading; any other goes to showPage.
		index = position;
		if (index < 0) {
			index = 0;

		} else
			showPage();

	}

}
