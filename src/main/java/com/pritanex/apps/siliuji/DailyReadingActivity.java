/*
 * Shows the lesson catalog as a list and opens the chosen lesson in ReadingActivity. onCreate
 * fills the catalog list shared through App by a posted task while a progress dialog shows.
 * onResume rebuilds the adapter each time the screen returns, so the marked lesson follows
 * "currentIndex" in the "USER" preferences. ReadingActivity writes that key as well, so the mark
 * shows the last lesson read.
 */
package com.pritanex.apps.siliuji;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pritanex.apps.siliuji.adapter.CatalogAdapter;
import com.pritanex.apps.siliuji.app.App;
import com.pritanex.apps.siliuji.model.CatalogModel;
import com.pritanex.apps.siliuji.tool.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 课文目录
 */
public class DailyReadingActivity extends Activity {

	private ImageView back = null;
	private ListView listView = null;
	private List<CatalogModel> dailyData = null;
	private CatalogAdapter adapter = null;
	/**
	 * The handler is created on the main thread, so run executes there in a later message, after
	 * onCreate and onResume have returned. It relies on onResume having set adapter before it
	 * calls notifyDataSetChanged.
	 */
	private Handler handler = new Handler();
	private Runnable run = new Runnable() {

		@Override
		public void run() {
			try {
				// Fills dailyData in place from the catalog asset. The list is the one App holds,
				// so ReadingActivity sees the same entries. A failure is only printed, and the
				// dialog is still dismissed.
				Tools.getDailyReadingIndex(DailyReadingActivity.this, "book/index.txt", dailyData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog.dismiss();
			adapter.notifyDataSetChanged();

		}
	};
	private int currentIndex = -1; // 当前阅读到第几篇课文
	private ProgressDialog progressDialog = null;

	private String path = "index.txt";
	private LinearLayout AD;
	private SharedPreferences sharedPreferences = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dailyreading);
		sharedPreferences = this.getSharedPreferences("USER",
				Context.MODE_PRIVATE);
		listView = (ListView) super.findViewById(R.id.DailyReading_listView);
		back = (ImageView) super.findViewById(R.id.dailyreading_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		dailyData = App.getSingleton().getDailyData();
		progressDialog = ProgressDialog.show(this, "", "loading.....", true);
		handler.post(run);

		currentIndex = sharedPreferences.getInt("currentIndex", -1);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CatalogModel catalogModel = (CatalogModel) parent
						.getItemAtPosition(position);

				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The list position is saved so that on return onResume marks and scrolls to this
				// lesson. The same position goes to ReadingActivity as its "index" extra, so list
				// order and lesson file numbering must agree.
				editor.putInt("currentIndex", position);
				editor.commit();

				Intent intent = new Intent(DailyReadingActivity.this,
						ReadingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("index", position);
				intent.putExtras(bundle);

				DailyReadingActivity.this.startActivity(intent);

			}

		});

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		currentIndex = sharedPreferences.getInt("currentIndex", -1);

		// A new adapter is built on every resume because the marked position is passed in at
		// construction and may have changed while ReadingActivity was showing.
		adapter = new CatalogAdapter(this, dailyData, currentIndex);
		listView.setAdapter(adapter);

		listView.setSelection(currentIndex);

	}

}
