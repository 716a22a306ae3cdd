/* Stand-in for a ShareSDK platform: only its stored account is used. */
package cn.sharesdk.framework;

import android.content.Context;

public class Platform {
	private final PlatformDb db;

	Platform(Context context, String name) {
		db = new PlatformDb(context, name);
	}

	public PlatformDb getDb() {
		return db;
	}
}
