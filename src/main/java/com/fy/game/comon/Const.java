/*
 * Holds request codes, network type codes, the download broadcast action and static collections
 * that download code shares across the process, keyed by download URL: registered URLs, running
 * tasks, recorded positions and progress bars.
 */
package com.fy.game.comon;

import android.widget.ProgressBar;

import com.fy.game.download.DoDownLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Const {
		public static final int TAKE_PICTURE = 0;
		public static final int CHOOSE_PICTURE = 1;
		public static final int SCALE = 5;//照片缩小比例
		public static final int CROP = 2;
		public static final int SENDTO = 10;
		public static final int CROP_PICTURE = 3;//拍照图片需要裁剪，标记
		
		public static String PicCache = null;
		public static final String URL_UNIONPAY_GETORDER = "http://203.0.113.76/merchant_server/SubmitOrder";//获取支付的tn码的地址
		public static final int UNION_REQUESTCODE = 10;//请求银联支付的requestCode
		/**
		 * UpdateService.downNewFile compares each new URL to every entry here, ignoring case, and
		 * starts no task on a match; it only reads this list.
		 */
		public static List<String> listUrl = new ArrayList<String>();
		/**
		 * Keyed by the raw URL; UpdateService.onDestroy tears down every non-null task found here.
		 */
		public static Map<String, DoDownLoad> mapTask = new HashMap<String, DoDownLoad>();
		public static Map<String, Integer> mapPosition = new HashMap<String, Integer>();//记录下载的当前点位置
		public static Map<String, ProgressBar> mapPbPercent = new HashMap<String, ProgressBar>();
		public static final int NETTYPE_WIFI = 1;
		public static final int NETTYPE_CMWAP = 2;
		public static final int NETTYPE_CMNET = 3;
		
		public static final String ACTION = "com.android.broadcast.RECEIVER_ACTION"; //下载广播action
		
		public static String osVersion = android.os.Build.VERSION.RELEASE;// android系统版本号
}
