/*
 * Small Android helpers for the game. They give the output Uri for a cropped picture, open
 * WebActivity in landscape or portrait, read the WiFi signal and classify the active network.
 * Const.PicCache is filled from fygame.getPicCache the first time a crop Uri is needed.
 */
package com.fy.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.fy.game.WebActivity;
import com.fy.game.comon.Const;
import com.fy.game.fygame;

import java.io.File;

public class GameUtils {

	/** 裁剪图片保存位置 */
	public static Uri getTempUri() {
		if (Const.PicCache == null) {
			Const.PicCache = fygame.getPicCache();
		}
		// The cache path and the file name are joined with no separator, so the path must already
		// end with one for croppic.png to land inside the directory.
		return Uri.fromFile(new File(Const.PicCache + "croppic.png"));
	}

	/** 横屏内置浏览器 */
	public static void gotoWebView(Activity activity, String path, String title) {
		openWeb(activity, path, title, false);
	}

	/** 竖屏内置浏览器 */
	public static void gotoPortraitWebView(Activity activity, String path, String title) {
		openWeb(activity, path, title, true);
	}

	/**
	 * Both public browser helpers go through here, and the three extras use the keys that
	 * WebActivity reads.
	 */
	private static void openWeb(Activity activity, String path, String title, boolean portrait) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("title", title);
		intent.putExtra("portrait", portrait);
		activity.startActivity(intent);
	}

	/** wifi信号强度(dBm) */
	public static int getWifiRssi(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getRssi();
	}

	/** 当前网络类型：Const.NETTYPE_WIFI、NETTYPE_CMWAP、NETTYPE_CMNET，无网络为0 */
	public static int getNetworkType() {
		ConnectivityManager conn = (ConnectivityManager) fygame.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null) {
			return 0;
		}
		// WiFi is checked first. A mobile network counts as CMWAP only when its extra info is
		// exactly "cmwap", and any other connected network, for example mobile with "cmnet", falls
		// through to NETTYPE_CMNET.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return Const.NETTYPE_WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && "cmwap".equals(info.getExtraInfo())) {
			return Const.NETTYPE_CMWAP;
		}
		return Const.NETTYPE_CMNET;
	}
}
