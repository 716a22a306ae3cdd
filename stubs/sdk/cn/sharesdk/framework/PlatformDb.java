/*
 * Stand-in for ShareSDK's stored account of one platform, kept in the app's SharedPreferences;
 * "" where nothing is stored. A sign-in to the platform (not rebuilt) would put the values.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences store;

	PlatformDb(Context context, String platformName) {
		store = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		store.edit().putString(key, value).commit();
	}

	public String get(String key) {
		return store.getString(key, "");
	}

	public String getToken() {
		return get("token");
	}

	public String getUserId() {
		return get("userid");
	}
}
