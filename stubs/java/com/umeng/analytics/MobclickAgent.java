/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), an outside analytics
 * service that is not rebuilt here: the published SDK fails the JVM's verifier. It takes the two
 * calls the app makes, one when a screen shows and one when it leaves, and reports nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Records nothing here, unlike the Umeng SDK, which tracks the screen's session.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
