/* Stand-in for ShareSDK's start-up helper: the stand-in platforms need no preparing. */
package cn.sharesdk;

public class ShareSDKUtils {
	public static void prepare() {
	}
}
