package com.pritanex.apps.siliuji;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
