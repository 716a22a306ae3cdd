/*
 * Static entry points that reach Android services and third-party SDKs through the state that
 * fygame shares: its activity, context, wake lock, handlers and API objects. UI work such as the
 * album, camera, web views and bank-card payment is posted to the main looper after 100 ms. Login,
 * purchase and update requests are handed on as broadcasts, or as Messages to fygame's game
 * handler, so the receivers and handlers there do the real work. Query methods return ints, floats
 * or strings directly, with 1 and 0 standing for yes and no. Nothing in this class assigns
 * newVersion or require, so their getters return whatever other code has stored.
 */
package com.fy.game.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.fy.game.comon.Const;
import com.fy.game.fygame;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JniUtils {
	/**
	 * The camera output file. showCamera points it at PicCache + "pic.jpg", and showAlbum resets
	 * it to null after launching the picker.
	 */
	public static File photo;
	public static int localVersion = 0;
	public static int newVersion = 0;
	public static int require = 0;
	/**
	 * Read once when the class loads; getClipboardTxt uses it to pick the clipboard API.
	 */
	private static final int os_sdk_version = Build.VERSION.SDK_INT;

	// 游戏状态
	public static void isGameing() {
		Log.e("JniUtils", "-----isGameing-----");
		try {
			// Only an existing lock is swapped. The held lock is released first, then a
			// screen-bright lock with the same tag is created and acquired. If no lock was ever
			// made, nothing happens.
			if (fygame.mWakeLock != null) {
				fygame.mWakeLock.release();
				PowerManager pm = (PowerManager) fygame.getActivity()
						.getSystemService(Context.POWER_SERVICE);
				fygame.mWakeLock = pm.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
				fygame.mWakeLock.acquire();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 非游戏状态
	public static void isNotGameing() {
		Log.e("JniUtils", "-----isNotGameing-----");
		try {
			if (fygame.mWakeLock != null) {
				fygame.mWakeLock.release();
				PowerManager pm = (PowerManager) fygame.getActivity()
						.getSystemService(Context.POWER_SERVICE);
				// This is the same swap as in isGameing, but with a partial lock, which keeps the
				// CPU running while letting the screen turn off.
				fygame.mWakeLock = pm.newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK, "XYTEST");
				fygame.mWakeLock.acquire();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 打开相册
	 */
	public static void showAlbum() {
		Log.e("JniUtils", "-----showAlbum-----");
		// The work always runs on the main looper, 100 ms later, whatever thread called.
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fygame.getActivity() != null) {
					FileUtil.createFyFile();
					try {
						Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
						getImage.addCategory(Intent.CATEGORY_OPENABLE);
						getImage.setType("image/*");
						// Request code 2 is also used by showCamera, so both results reach the
						// activity under the same code.
						fygame.getActivity().startActivityForResult(getImage, 2);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(fygame.getActivity(), "无法打开相册", Toast.LENGTH_SHORT).show();
					}
					// This reset runs even when the launch failed. After an album pick photo is
					// null, while after showCamera it names the camera file.
					photo = null;
				}
			}
		}, 100);
	}

	/*
	 * 打开相机
	 */
	public static void showCamera() {
		Log.e("JniUtils", "-----showCamera-----");
		// The camera-feature check runs on the calling thread; only the launch itself is posted to
		// the main looper.
		if(!fygame.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
           Toast.makeText(fygame.getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
        } else{
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (fygame.getActivity() != null) {
						String sdStatus = Environment.getExternalStorageState();
						// The picture is written to external storage, so the camera is not started
						// unless the media is mounted.
						if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
							Toast.makeText(fygame.getActivity(), "SD卡不可用", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent getImageByCamera = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// PicCache is filled lazily from fygame on first use.
						if (Const.PicCache == null) {
							Const.PicCache = fygame.getPicCache();
						}
						FileUtil.createFyFile();
						// The file name is appended directly, so PicCache must end with a path
						// separator. For example, "/x/cache/" gives "/x/cache/pic.jpg".
						photo = new File(Const.PicCache + "pic.jpg");
						File dir = new File(Const.PicCache);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						// The directory and an empty file are created before launch so the output
						// Uri names an existing location. A failure to create the file is only
						// logged, and the launch still goes ahead.
						if (!photo.isFile()) {
							try {
								photo.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// EXTRA_OUTPUT makes the camera write the full image to this file instead
						// of returning a thumbnail in the result.
						getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(photo));
						try {
							fygame.getActivity().startActivityForResult(getImageByCamera,
									2);
						} catch (Exception e) {
							Toast.makeText(fygame.getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}
			}, 100);
        }
	}

	/*
	 * 内置浏览器打开网页
	 */
	public static void showWebView(final String title, final String path) {
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fygame.getActivity() != null) {
					MyLogger.jLog().d("title = " + title);
					MyLogger.jLog().d("path = " + path);
					// GameUtils takes the path before the title, the reverse of this method's
					// parameter order.
					GameUtils
							.gotoWebView(fygame.getActivity(), path, title);
				}
			}
		}, 100);
	}

	/*
	 * 内置竖屏浏览器打开网页
	 */
	public static void showPortraitWebView(final String title, final String path) {
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fygame.getActivity() != null) {
					MyLogger.jLog().d("title = " + title);
					MyLogger.jLog().d("path = " + path);
					// As in showWebView, the path is passed before the title.
					GameUtils.gotoPortraitWebView(fygame.getActivity(), path,
							title);
				}
			}
		}, 100);
	}

	/*
	 * 保存和读取设备唯一识别码
	 */
	public static String getUniqueStr(boolean firstRun) {
		// A missing or empty stored value is replaced by a new random id, which is saved to
		// unique.txt, so later calls return the same string.
		String readStr = FileUtil.getInfo("unique.txt");
		if (readStr == null || readStr.equals("")) {
			readStr = genReqID();
			FileUtil.saveInfo("unique.txt", readStr);
		}
		return readStr;
	}

	/*
	 * 获取硬件唯一识别码
	 */
	public static String androidGetHardwareNum() {
		// When getUniqueId gives no value, a random id is used instead. That id is not stored, so
		// it differs on each call.
		String uniqueId = getUniqueId();
		if ("" == uniqueId || uniqueId == null) {
			uniqueId = genReqID();
		}
		MyLogger.jLog().d("uniqueId = " + uniqueId);
		return uniqueId;
	}

	public static String getUniqueId() {
		final TelephonyManager tm = (TelephonyManager) fygame.getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial;

		// Concatenating with "" turns a null id into the text "null", so the hashCode calls below
		// always have a string to work on.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		// The Android ID and the Wi-Fi MAC address are joined into one string whose hash becomes
		// the UUID's most significant bits. The device id hash is shifted into the upper half of
		// the least significant bits and OR-ed with the SIM serial hash.
		final String androidId = Settings.Secure.getString(
				fygame.getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID)
				+ getLocalMacAddress();
		// The same inputs always produce the same 36-character UUID string.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	public static String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) fygame.getActivity()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Returns whatever WifiInfo reports; the connection state is not checked.
		return info.getMacAddress();
	}

	public static String genReqID() {
		// A new random UUID on every call, upper-cased.
		return UUID.randomUUID().toString().toUpperCase();
	}

	/**
	 * 获取当前应用versionCode
	 * @return
	 */
	public static int androidGetVersionCode() {
		// Stays 0 if the package lookup throws.
		int versionCode = 0;
		PackageManager manager = fygame.getActivity().getPackageManager();

		try {
			PackageInfo info =
			manager.getPackageInfo(fygame.getActivity().getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 手机震动
	 */
	public static void androidVibratorJNI(){
		Vibrator vibrator = (Vibrator) fygame.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern alternates off and on times in milliseconds: 100 off, 400 on, 100 off, 400
		// on. A repeat index of -1 plays it once.
		long pattern[] = {100, 400, 100, 400};
		vibrator.vibrate(pattern, -1);
	}
	
	/*
	 * 获取当前电量
	 */
	public static float getElectric() {
		System.out.println("JNI  java:电量" + fygame.electric);
		// Returns the battery value cached in fygame; nothing is queried here.
		return (fygame.electric);
	}

	public static float getSinal() {
		float sinal = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) fygame
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		
		// Mobile strength is computed as 2 * fygame.signal - 113. For example, signal 20 gives
		// -73, which falls in the 0.6 band below. WiFi uses GameUtils.getWifiRssi directly.
		if (activeNetInfo != null) {
			System.out.println("");
			int netType = activeNetInfo.getType();
			if (netType == ConnectivityManager.TYPE_MOBILE) {
				System.out.println("GSM信号 " + ((2.0F * fygame.signal) - 113));
				sinal = (2.0F * fygame.signal) - 113;
			} else if (netType == ConnectivityManager.TYPE_WIFI) {
				System.out.println("WIFI信号 "
						+ (float) GameUtils.getWifiRssi(fygame.getActivity()));
				sinal = GameUtils.getWifiRssi(fygame.getActivity());
			}
		}
		// sinal starts at 0, outside every band. So no active network, or a type other than
		// mobile or WiFi, reports 0.
		if (sinal >= -60 && sinal < 0) {
			return 0.8f;
		}
		if (sinal >= -90 && sinal < -60) {
			return 0.6f;
		}
		if (sinal >= -130 && sinal < -90) {
			return 0.4f;
		}
		if (sinal >= -170 && sinal < -130) {
			return 0.2f;
		}
		// Readings below -170 also land here, the same result as having no network.
		return 0;
	}

	public static int getLocalVersion() {
		// Reads the version code from the package manager on every call, not from the localVersion
		// field.
		return getVerCode();
	}

	public static int getNewVersion() {
		return newVersion;
	}

	public static int getRequire() {
		return require;
	}

	public static void showDialog() {
		// This only sends an empty message with what 0 to VersionUtil's update handler; the dialog
		// is handled there.
		VersionUtil.showUpdate.sendEmptyMessage(0);
	}

	/**
	 * 获取应用程序版本号
	 */
	public static int getVerCode() {
		// -1 marks failure. It is returned when the first lookup yields no package name, and kept
		// when the second lookup throws.
		int verCode = -1;
		String packageName = null;
		try {

			// The first lookup only obtains the package name; the second reads versionCode for
			// that name. Unlike androidGetVersionCode, this goes through fygame.getContext() and
			// gives -1 instead of 0 on failure.
			PackageInfo info =
					fygame.getContext()
							.getPackageManager()
							.getPackageInfo(fygame.getContext().getPackageName(),
									0);
			packageName = info.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (packageName == null) {
			return verCode;
		}

		try {
			verCode =
					fygame.getContext().getPackageManager()
							.getPackageInfo(packageName, 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * java调用新版本下载
	 *
	 * @param _url  apk下载路径
	 * @param ver   当前的版本名称
	 */
	public static void startDown(String _url, String ver) {
		// The static fields are set before the broadcast so that, by the time the receiver handles
		// the intent, fygame already holds the url, version and paths.
		fygame.url = _url;
		fygame.version = ver;
		fygame.fullPaths = fygame.getFullPaths();
		Intent updateBroad = new Intent();
		updateBroad.setAction("updateBroad");
		updateBroad.putExtra("normal", false);
		updateBroad.putExtra("type", -5);
		fygame.getContext().sendBroadcast(updateBroad);
	}
	
	/**
	 * java调用银联支付接口
	 */
	public static void showUPPayAssistEx(final String order) {
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("mHandler order="+order);
				// Runs on the main looper after 100 ms; order reaches startPayByJAR unchanged.
				UPPayAssistEx.startPayByJAR(fygame.getActivity(), PayActivity.class, null, null, order, "00");
				System.out.println("mHandler showUPPayAssistEx－－－－－－－－－－END");
			}
		}, 100);
		

	}
	
	/**
	 * java调用代信支付接口
	 */
	public static void showDaixinPayAndroid(String order,String key){
		// Nothing is paid here: order and key travel in a map under what 7 to fygame's game
		// handler, which handles the request.
		Message msg = new Message();
		msg.what = 7;
		Map<String, String> mapOrder = new HashMap<String, String>();
		mapOrder.put("order", order);
		mapOrder.put("key", key);
		msg.obj = mapOrder;
		fygame.getGameHandler().sendMessage(msg);
	}

	/**
	 * java调用支付宝支付接口
	 */
	public static void showAlipay(String sign, String sign_type, String partner, String out_trade_no,
								  String subject, String body, String total_fee, String service,
								  String _input_charset, String payment_type, String seller_id,
								  String notify_url, String order) {
		System.out.println("showAlipay  order="+order);
		// Every value is wrapped in quotes, but only notify_url is URL-encoded; the other values
		// are inserted verbatim.
		String info =
				getNewOrderInfo(partner, out_trade_no, subject, body,
						total_fee, service, _input_charset, payment_type,
						seller_id, notify_url,order);
		
		// The result looks like partner="p"&...&notify_url="..."&sign="s"&sign_type="t". Each
		// value is wrapped in double quotes.
		info = info + "&sign=\"" + sign + "\"&" + getSignType(sign_type);

		System.out.println("orderinfo:" + info);
		Message msg = new Message();
		msg.what = 2; // 支付宝支付
		msg.obj = info;
		fygame.getGameHandler().sendMessage(msg);
	}

	private static String getNewOrderInfo(String partner, String out_trade_no,
										  String subject, String body, String total_fee, String service,
										  String _input_charset, String payment_type, String seller_id,
										  String notify_url,String order) {
		// Builds key="value" pairs joined by & in a fixed order, starting with partner and ending
		// with notify_url.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(partner);
		sb.append("\"&out_trade_no=\"");
		sb.append(out_trade_no);
		sb.append("\"&subject=\"");
		sb.append(subject);
		sb.append("\"&body=\"");
		sb.append(body);
		sb.append("\"&total_fee=\"");
		sb.append(total_fee);
		sb.append("\"&service=\"");
		sb.append(service);
		sb.append("\"&_input_charset=\"");
		sb.append(_input_charset);
		sb.append("\"&payment_type=\"");
		sb.append(payment_type);
		sb.append("\"&seller_id=\"");
		sb.append(seller_id);
		sb.append("\"&notify_url=\"");
		try {
			sb.append(URLEncoder.encode(notify_url, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		sb.append("\"");
		System.out.println("sb.tostring="+sb.toString());
		return new String(sb);
	}

	private static String getSignType(String signType) {
		// For example, "RSA" gives sign_type="RSA".
		return "sign_type=\"" + signType + "\"";
	}

	/*
	 * 获取第三方平台的 token
	 */
	public static String getThirdPardToken(int platformType) {
		// Type 1 reads the SinaWeibo platform record and type 2 the TencentWeibo one. Any other
		// type returns the empty string.
		String accessToken = "";
		if (platformType == 1)// 获取新浪token

		{
			Platform sina = ShareSDK.getPlatform(fygame.getContext(),
					SinaWeibo.NAME);
			accessToken = sina.getDb().getToken();
		} else if (platformType == 2)// 获取腾讯token
		{
			Platform tenc = ShareSDK.getPlatform(fygame.getContext(),
					TencentWeibo.NAME);
			accessToken = tenc.getDb().getToken();
		}
		System.out.println("token:" + accessToken);
		return accessToken;
	}

	/*
	 * 获取第三方平台的 用户名
	 */
	public static String getThirdPardNickName(int platformType) {
		// Uses the same 1/2 dispatch as getThirdPardToken, reading the "nickname" key. Other types
		// give "".
		String nickName = "";
		if (platformType == 1)// 获取新浪nickName

		{
			Platform sina = ShareSDK.getPlatform(fygame.getContext(),
					SinaWeibo.NAME);
			nickName = sina.getDb().get("nickname");
		} else if (platformType == 2)// 获取腾讯nickName
		{
			Platform tenc = ShareSDK.getPlatform(fygame.getContext(),
					TencentWeibo.NAME);
			nickName = tenc.getDb().get("nickname");
		}
		System.out.println("nickname:" + nickName);
		return nickName;
	}

	/*
	 * 获取第三方平台的userid
	 */
	public static String getThirdPardId(int platformType) {
		// Uses the same 1/2 dispatch; other types give "".
		String userid = "";
		if (platformType == 1)// 获取新浪userid

		{
			Platform sina = ShareSDK.getPlatform(fygame.getContext(),
					SinaWeibo.NAME);
			userid = sina.getDb().getUserId();
		} else if (platformType == 2)// 获取腾讯userid
		{
			Platform tenc = ShareSDK.getPlatform(fygame.getContext(),
					TencentWeibo.NAME);
			userid = tenc.getDb().getUserId();
		}
		return userid;
	}

	/*
	 * 初始化MM支付
	 */

	public static void initIPA() {
		// This only sends a broadcast with the action "MMbroad"; the setup is left to whatever
		// receiver listens for that action.
		Intent broad = new Intent();
		broad.setAction("MMbroad");
		fygame.getContext().sendBroadcast(broad);
	}

	/*
	 * 发送短信支付的第一步 MM支付
	 */

	public static void showSmsMM(String payCode,
			String orderId) {
		// payCode and orderId travel as extras under these exact keys, so the receiver must read
		// the same names.
		Intent broad = new Intent();
		broad.setAction("showPayMM");
		broad.putExtra("payCode", payCode);
		broad.putExtra("orderId", orderId);
		fygame.getContext().sendBroadcast(broad);
	}

	/*
	 * 调起QQ登录
	 */
	public static void loginQQ() {
		// Like logoutQQ, this only broadcasts an action string; the login flow runs in the
		// receiver.
		Intent broad = new Intent();
		broad.setAction("QQBroad");
		fygame.getContext().sendBroadcast(broad);
	}
	
	/*
	 * QQ登出
	 */
	public static void logoutQQ() {
		Intent broad = new Intent();
		broad.setAction("LogoutQQBroad");
		fygame.getContext().sendBroadcast(broad);
	}
	
	/*
	 * 检查是否安装微信
	 */
	public static int isWxInstall() {
		// Uses the shared API object from fygame and returns 1 or 0 rather than a boolean.
		IWXAPI api = fygame.getWXapi();
		if (api.isWXAppInstalled()) {
			return 1;
		}
		return 0;
	}
	
	/*
	 * 检查微信版本是否支持认证接口
	 */
	public static int isWxVersionEnabled() {
		IWXAPI api = fygame.getWXapi();
		if (api.isWXAppSupportAPI()) {
			return 1;
		}
		return 0;
	}
	
	/*
	 * 调起微信登录
	 */
	public static void loginWeixin(){
		IWXAPI api = fygame.getWXapi();
  	  	
  	  	// send oauth request
  	  	final SendAuth.Req req = new SendAuth.Req();
  	  	// The scope asks for the user's profile. The state string is sent as given and is echoed
  	  	// back with the response.
  	  	req.scope = "snsapi_userinfo";
  	  	req.state = "wechat_sdk_auth_get_com_fy_game";
  	  	api.sendReq(req);
  	  	System.out.println("Android:--loginWeixin WXapi.send request--");
	}

	/*
	 * 微信支付
	 */

	public static void showWeiXinPay(String noncestr,
			String prepayid, String timestamp, String sign, String packageValue) {
		
		// Unlike the other WeChat methods, this creates and registers a fresh API object instead
		// of using fygame.getWXapi().
		IWXAPI msgApi = WXAPIFactory.createWXAPI(fygame.getContext(), fygame.WX_APP_ID, true);
		msgApi.registerApp(fygame.WX_APP_ID);
		// A request is sent only when the installed app's supported API level reaches this
		// threshold. Otherwise 100 is reported through fygame.sendWeiXinPayResult.
		boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
        if(isPaySupported){
        	System.out.println("Android: showWeiXinPay: supported weixinpay");
    		PayReq req = new PayReq();
            // appId and partnerId come from fygame. The other fields are passed as received and
            // must be the values that sign was computed over.
            req.appId = fygame.WX_APP_ID;
            req.partnerId = fygame.WX_PARTNER_ID;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.packageValue = packageValue;
            req.sign = sign;
    		msgApi.sendReq(req);
        }else{
        	System.out.println("showWeiXinPay: do not supported weixinpay");
        	fygame.sendWeiXinPayResult(100);
        }
		
	}

	/*
	 * 是否安装qq
	 */
	public static int isQQInstall() {
		String packageName = "com.tencent.mobileqq";
		if (packageName == null || "".equals(packageName))
			return 0;
		// Flags 0 match installed packages only, not one removed with its data kept.
		try {
			// Returns 1 when the lookup succeeds, 0 when the package is not found.
			fygame.getContext()
					.getPackageManager()
					.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
		return 1;
	}

	public static void showToast(String str) {
		System.out.println("toast:" + str);
	}
	

	/**
	 * Lint's NewApi check is suppressed because ClipData is used; the version test below keeps
	 * that code off older releases.
	 */
	@SuppressLint("NewApi")
	public static String getClipboardTxt(boolean f){
		String resultString="";
		// Returns "" when fygame holds no clipboard or the clipboard has no primary clip.
		if (fygame.clipBoard==null){
			System.out.println("toast: fygame.clipBoard is null");
		}
		else{
			// Below Honeycomb the old text-only manager is used. From Honeycomb on, every item is
			// coerced to text and concatenated, so items "ab" and "cd" give "abcd".
			if (os_sdk_version < Build.VERSION_CODES.HONEYCOMB) {
				resultString=(String) ((ClipboardManager) fygame.clipBoard).getText();
			}
			else{
				android.content.ClipboardManager clipbd= (android.content.ClipboardManager) fygame.clipBoard;
				if (clipbd.hasPrimaryClip()){
					ClipData clipData=clipbd.getPrimaryClip();
					int count=clipData.getItemCount();
					for (int i=0;i<count;i++){
						ClipData.Item item=clipData.getItemAt(i);
						CharSequence str=item.coerceToText(fygame.getActivity());
						resultString+=str;
					}
				}
		    }
		}
		return resultString;
	}

	public static void setClipboardTxt(String str){
		// The system service is cast to the text-only interface. android.content.ClipboardManager
		// extends it, so the cast holds on every version and setText stores plain text.
		ClipboardManager clipboard =(ClipboardManager) fygame.getActivity()
		        .getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		clipboard.setText(str);
	}
}
