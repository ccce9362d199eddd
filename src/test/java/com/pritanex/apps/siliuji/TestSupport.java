package com.pritanex.apps.siliuji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.talsaro.kakaview.ADDManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** Starts the app as the launcher does, and waits for its background work. */
class TestSupport {

	/**
	 * Starts the activity that answers the manifest's MAIN/LAUNCHER intent, with the stubs/ server
	 * up, and waits until the ad list it asks for has loaded.
	 */
	static ActivityController<? extends Activity> launch() throws Exception {
		StubServer.start();
		// Empties the ad list a previous test filled, so the wait below counts only this launch's
		// load. Before any load the list is null.
		if (ADDManager.getDatas() != null)
			ADDManager.getDatas().clear();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		// Fails with "timed out" if the list never holds three entries.
		until(() -> ADDManager.getDatas() != null && ADDManager.getDatas().size() == 3);
		return controller;
	}

	/** Takes the network away, as a phone without a connection has none. */
	static void dropNetwork() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms bound the wait to ten seconds. idle() runs the work that background
		// threads posted to the main looper.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
