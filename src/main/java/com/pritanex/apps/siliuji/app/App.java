/*
 * Keeps process-wide lists for the screens: both word lists are read from the assets when the
 * application starts, and the catalog list starts empty for another screen to fill in place.
 * singleton is set only in onCreate, so getSingleton returns null before the application is
 * created.
 */
package com.pritanex.apps.siliuji.app;

import android.app.Application;

import com.pritanex.apps.siliuji.model.CatalogModel;
import com.pritanex.apps.siliuji.tool.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存课文目录和四、六级词汇，供各个界面共用
 */
public class App extends Application {

	private static App singleton = null;
	// Filled in place by the catalog (DailyReadingActivity).
	private List<CatalogModel> dailyData = new ArrayList<CatalogModel>();
	private List<String> data4 = new ArrayList<String>();
	private List<String> data6 = new ArrayList<String>();

	public static App getSingleton() {
		return singleton;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		singleton = this;
		// A failure reading cet4.txt also skips cet6.txt, so both lists stay empty; a failure on
		// cet6.txt leaves data4 loaded.
		try {
			data4 = Tools.getAssetLines(this, "cet4.txt");
			data6 = Tools.getAssetLines(this, "cet6.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<CatalogModel> getDailyData() {
		return dailyData;
	}

	public List<String> getData4() {
		return data4;
	}

	public List<String> getData6() {
		return data6;
	}
}
