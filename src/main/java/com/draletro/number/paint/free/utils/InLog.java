/*
 * Sends tagged messages to android.util.Log at five levels, but only while the shared static
 * enabled flag is true, prefixing each message with the calling thread's name.
 */
package com.draletro.number.paint.free.utils;

import android.util.Log;

public class InLog
{
	private final static String LOG_FORMAT = "[%1$s] : %2$s";
	/**
	 * Off by default; while false, every level method skips Log and returns -1.
	 */
	public static boolean enabled = false;

	public static int v(String tag, String msg) {
		if (enabled) {
			return Log.v(tag, format(msg));
		}

		return -1;
	}

	public static int d(String tag, String msg) {
		if (enabled) {
			return Log.d(tag, format(msg));
		}

		return -1;
	}

	public static int i(String tag, String msg) {
		if (enabled) {
			return Log.i(tag, format(msg));
		}

		return -1;
	}

	public static int w(String tag, String msg) {
		if (enabled) {
			return Log.w(tag, format(msg));
		}

		return -1;
	}

	public static int e(String tag, String msg) {
		if (enabled) {
			return Log.e(tag, format(msg));
		}

		return -1;
	}
	
	/**
	 * For thread "main" and msg "hi" this yields "[main] : hi".
	 */
	private static String format(String msg) {
		return String.format(LOG_FORMAT, Thread.currentThread().getName(), msg);
	}

}
