/*
 * Robolectric tests of the ad flow through ADDManager: loading the list, the interstitial on
 * resume, the exit dialog, the notification and DownloadService itself. Two tests branch on
 * manager.isShowAdd, so a given setup checks only one path. startedDownloads drains the
 * application's queue of started services, so tests call it first to throw away starts left from
 * launch.
 */
package com.pritanex.apps.siliuji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.pritanex.apps.siliuji.adapter.ViewPagerAdapter;
import com.talsaro.kakaview.ADDManager;
import com.talsaro.kakaview.AddInitService;
import com.talsaro.kakaview.AddModel;
import com.talsaro.kakaview.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	/**
	 * Expected download addresses in ad order; index 1 and index 2 are checked against the second
	 * and third ads.
	 */
	private static final String[] APKS = { "https://adserver.example/apk/wordcard.apk",
			"https://adserver.example/apk/listening.apk", "https://adserver.example/apk/grammar.apk" };

	private Application app;
	private ActivityController<? extends Activity> main;
	private ADDManager manager;

	@Before
	public void launch() throws Exception {
		// threadcache is static and outlives each test, so it is emptied before the launch.
		DownloadService.threadcache.clear();
		main = TestSupport.launch();
		app = RuntimeEnvironment.getApplication();
		manager = ADDManager.getaDDManager(app);
	}

	private List<String> startedDownloads() {
		List<String> urls = new ArrayList<String>();
		// getNextStartedService removes each intent it returns, so one call empties the queue;
		// services other than DownloadService, such as AddInitService, are skipped.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			if (intent.getComponent().getClassName().equals(DownloadService.class.getName()))
				urls.add(intent.getStringExtra("url"));
		}
		return urls;
	}

	@Test
	public void initLoadsTheAdListAndStartsTheTimer() {
		List<String> names = new ArrayList<String>();
		for (AddModel model : ADDManager.getDatas())
			names.add(model.getName());
		assertEquals(List.of("单词卡片", "听力训练", "语法练习"), names);
		// Init is expected to have started AddInitService first.
		assertEquals(AddInitService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Creating that service should register a receiver for ACTION_TIME_TICK, the broadcast
		// sent once a minute.
		Robolectric.buildService(AddInitService.class).create();
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
	}

	@Test
	public void interstitialShowsEachAdAndATapDownloadsIt() {
		// Drains the starts left from launch so that the final check sees only the tap.
		startedDownloads();
		// Pause then resume reaches onResume, where MainActivity calls chaping.
		main.pause().resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// When ads are off for this app, no dialog may appear and the rest is skipped.
		if (!manager.isShowAdd(app)) {
			assertNull(dialog);
			return;
		}
		assertTrue(dialog.isShowing());
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.chaping_viewpager);
		ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
		// Three pages for the three loaded ads.
		assertEquals(3, adapter.getCount());
		// Tapping page 1 must start DownloadService with the second address and nothing else.
		adapter.mListViews.get(1).performClick();
		assertEquals(List.of(APKS[1]), startedDownloads());
	}

	@Test
	public void exitDialogDownloadsTheTickedAdsThenFinishes() throws Exception {
		startedDownloads();
		// onKeyDown is called directly and checks NetWorkState; a network is expected here, so the
		// exit dialog shows.
		main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		if (manager.isShowAdd(app)) {
			ListView list = (ListView) dialog.findViewById(R.id.exit_listView);
			assertEquals(2, list.getAdapter().getCount());
			list.performItemClick(null, 1, 1);
			// Row 1 is checked on a freshly built view, so its tick must be held by the adapter's
			// data rather than only by the view that was clicked.
			ImageView tick = (ImageView) list.getAdapter().getView(1, null, list)
					.findViewById(R.id.exit_itme_seleteimg);
			assertEquals(R.drawable.exit_selete, shadowOf(tick.getDrawable()).getCreatedFromResId());
			list.performItemClick(null, 0, 0);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Waits for the activity to be finishing before reading the started downloads.
			TestSupport.until(() -> main.get().isFinishing());
			assertEquals(List.of(APKS[1]), startedDownloads());
		}

		// A fresh launch so that the second half starts from a live activity.
		main = TestSupport.launch();
		// With the shared ad list emptied, the dialog should fall back to exit_msg followed by
		// app_name, and confirming must start no download.
		ADDManager.getDatas().clear();
		main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exit_msg) + app.getString(R.string.app_name),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.until(() -> main.get().isFinishing());
		assertEquals(List.of(), startedDownloads());
	}

	@Test
	public void notificationOffersTheThirdAd() {
		// showNotification should post exactly one notification for the third ad.
		manager.showNotification(app);
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("语法练习", posted.get(0).tickerText.toString());
		// contentIntent is a PendingIntent, so the intent it would start is read from its shadow.
		Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
		assertEquals(APKS[2], intent.getStringExtra("url"));
	}

	@Test
	public void downloadSavesTheApkOnceAndOpensTheInstaller() throws Exception {
		Intent intent = new Intent(app, DownloadService.class).putExtra("url", APKS[0])
				.putExtra("name", "单词卡片");
		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
		File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "单词卡片.apk");

		// Plants an unstarted thread for the URL to check that onStartCommand leaves a URL in
		// progress alone: the same object stays and no file is written.
		DownloadService.MyThread running = service.new MyThread(APKS[0], "单词卡片");
		DownloadService.threadcache.put(APKS[0], running);
		service.onStartCommand(intent, 0, 1);
		assertSame(running, DownloadService.threadcache.get(APKS[0]));
		// Clearing the entry lets the next command start a real download.
		DownloadService.threadcache.clear();
		assertFalse(apk.exists());

		service.onStartCommand(intent, 0, 2);
		// The thread removes its URL in finally, so an empty cache means it has ended; the saved
		// file must then match the bytes under stubs/ads/apk.
		TestSupport.until(() -> DownloadService.threadcache.isEmpty());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/ads/apk/wordcard.apk")),
				Files.readAllBytes(apk.toPath()));
		// The installer intent must carry the APK MIME type and the saved file's path as its data.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}
}
