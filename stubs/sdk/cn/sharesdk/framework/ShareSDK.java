/* Stand-in for ShareSDK: hands out a platform by its name. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
