/*
 * Static wrappers around android.util.Log at debug, info and error levels. The one-argument forms
 * use the fixed tag; log and logWithTag log at info level, and logError is the same as error.
 */
package com.telmemex.isuperplug.c;

import android.util.Log;

/**
 * The app's log, over android.util.Log. Calls without a tag log under "isuperplug".
 */
public final class Logger {

	private static final String TAG = "isuperplug";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void logWithTag(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, msg);
	}
}
