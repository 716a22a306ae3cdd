/*
 * Wraps android.util.Log with one shared instance whose debug messages all carry the tag "jLog".
 */
package com.fy.game.util;

import android.util.Log;

public class MyLogger {
	private static final MyLogger JLOG = new MyLogger("jLog");
	private final String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	public static MyLogger jLog() {
		return JLOG;
	}

	public void d(String msg) {
		Log.d(tag, msg);
	}
}
