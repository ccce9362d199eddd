/*
 * Starts one download thread per URL and writes the response body to NAME.apk in the app's
 * external downloads folder, then opens the package installer on that file. threadcache is the
 * shared record of URLs in progress: onStartCommand checks it and adds to it, and each thread
 * removes its own URL when it ends, whether it succeeded or failed.
 */
package com.talsaro.kakaview;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载广告应用：按"url"和"name"下载NAME.apk，完成后打开安装界面
 */
public class DownloadService extends Service {
	// 正在下载的地址
	public static Map<String, MyThread> threadcache = new ConcurrentHashMap<String, MyThread>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getStringExtra("url");
		// onStartCommand runs on the main thread, so two commands can't race between this check
		// and the put; a repeat request for a URL already running is dropped.
		if (!threadcache.containsKey(url)) {
			MyThread thread = new MyThread(url, intent.getStringExtra("name"));
			threadcache.put(url, thread);
			thread.start();
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service to
		// redo the download.
		return START_NOT_STICKY;
	}

	public class MyThread extends Thread {
		private String url;
		private String name;

		public MyThread(String url, String name) {
			this.url = url;
			this.name = name;
		}

		@Override
		public void run() {
			try {
				File file = new File(
						getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
						name + ".apk");
				HttpURLConnection httpCon = (HttpURLConnection) new URL(url)
						.openConnection();
				InputStream is = httpCon.getInputStream();
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				// read returns -1 only at end of stream, and len may be less than 4096, so only
				// len bytes are written each time.
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.close();
				is.close();
				httpCon.disconnect();
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				// NEW_TASK is required because a Service has no activity task to start the
				// installer in.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Removing the URL in finally lets a later request for the same URL try again
				// after a failure.
				threadcache.remove(url);
			}
		}
	}
}
