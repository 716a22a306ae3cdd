/*
 * Hosts a Cocos2d-x game and links its native library to Android services: JNI natives carry
 * login, payment, photo and network results into the game, and broadcasts tell the Java side to
 * start logins and payments. Receivers are made in onCreate and onResume and removed in onDestroy.
 * App updates run as a cycle: showUpdate message 0 probes candidate addresses in CheckUrl, the
 * first usable one goes into downloadUrl, and showDownDialog starts UpdateService through
 * doUpdateAction. The service then reports progress, install and error states on the "updateBroad"
 * broadcast to HandlerBroad, which drives pBar and the showError dialogs. Static helpers such as
 * getContext, getActivity and isWorked depend on onCreate having set mActivity and STATIC_REF
 * first.
 */
package com.fy.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.sharesdk.ShareSDKUtils;

import com.baidu.location.LocationClient;
import com.fy.game.common.R;
import com.fy.game.comon.Const;
import com.fy.game.receiver.ElectricBroadcastReceiver;
import com.fy.game.receiver.MyReceiver;
import com.fy.game.receiver.NetBroadcastReceiver;
import com.fy.game.receiver.SdCardBroadcastReceiver;
import com.fy.game.service.UpdateService;
import com.fy.game.util.GameUtils;
import com.fy.game.util.ImageTools;
import com.fy.game.util.JniUtils;
import com.fy.game.util.MyLogger;
import com.fy.game.util.VersionUtil;
import com.fy.game.util.smsmm.IAPListener;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 游戏主Activity：第三方登录、支付、网络及电量信号监听、更新下载及各种弹窗 */
public class fygame extends Cocos2dxActivity{
	
	/**
	 * Passed to SMSPurchase.setAppInfo the first time an "MMbroad" broadcast sets up SMS
	 * purchasing.
	 */
	public static final String MM_APPID = "YOUR_MM_APPID";
	public static final String MM_APPKEY = "YOUR_MM_APPKEY";
	/**
	 * Used in onCreate both to create the WeChat API object and to register the app with it.
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
	
	/**
	 * Takes every message and does nothing; returning true marks each one handled.
	 */
	public static Handler toastHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return true;
		}
	});
	
	/**
	 * Lets any thread show or hide the URL-check spinner by message: 0 builds a new spinner
	 * through showCheckUrl, 1 dismisses whichever one checkdialog holds, and other codes are
	 * ignored. Returning false lets the Handler's own handleMessage run afterwards.
	 */
	public static Handler checkUrl=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showCheckUrl();
				break;
			case 1:
				if(checkdialog!=null){
					checkdialog.dismiss();
				}
				break;
			}
			
			return false;
		}
	});
	/**
	 * Set by CheckUrl.onPostExecute to the address it picked, then read by showDownDialog when it
	 * starts the download.
	 */
	public static String downloadUrl;
	/**
	 * Candidate download addresses that CheckUrl probes in order; showUpdate only starts a probe
	 * when this is non-null and non-empty.
	 */
	public static String[] fullPaths;
	public static QQAuth mQQAuth;
	/**
	 * Both are created together on the first "MMbroad" broadcast and reused by every later
	 * "showPayMM" order.
	 */
	public static IAPListener mListener = null;
	public static SMSPurchase purchase = null;

	public static void startIntent() {
	}
	
	static{
		  // Runs when the class loads, so the native library is in place before any native method
		  // below is called.
		  System.loadLibrary("game");
	}
	/**
	 * Native methods in the "game" library; the send*, *Result and set* calls push outcomes from
	 * the Java side back into the game.
	 */
	public static native int getStatistics();
	public static native void setIcon(byte data[],int width,int height);
	public static native String getAppCache();
	public static native String getPicCache();
	public static native String getThirdCache();
	public static native String getFyCache();
	public static native void checkSDCard(boolean flag);
	// 第三方分享
	public static native void shareToThirdPart(String data);
	// 广播完成编辑资料
	public static native void sendCompleteEdit(String data);
	// 结束支付
	// 微信
	public static native void sendWeiXinPayResult(int result);
	// 支付宝
	public static native void sendAliOrderResult(int result);
	public static native void sendNotification(int val, int result);
	// 手机网络改变
	public static native void checkNetState(int netType);
	//MMsms支付
	public static native void sendSmsMMOrderResult(int result);
	//代理获取QQ第三方登陆token
	public static native void qqLoginResult(String token);
	//保存token
	public static native void  saveStrToUserDefault(String key,String value,String accountName);
	 // 微信第三方登陆返回
	public static native void weixinLoginResult(String code);
	// 银联支付结果
	public static native void sendUnionOrderResult(String data);
	//设置地理位置信息
	public static native void setLocation(double longtitude,double latitude,String address);
	public static native void sendJqResult(String data);
	
	
	private static Handler mHandler = null;
	/**
	 * Created at the end of onCreate; getGameHandler returns null before then.
	 */
	private static GameHandler gameHandler = null;
	/**
	 * Holds the clipboard system service from onCreate, kept as a plain Object.
	 */
	public static Object clipBoard = null;
	public static Handler getHandler()
	{
		return mHandler;
	}
	public static GameHandler getGameHandler()
	{
		return gameHandler;
	}

	/**
	 * Set at the start of onCreate, before super.onCreate, so static helpers such as isWorked and
	 * the receivers can reach this activity.
	 */
	private static Activity mActivity = null;
	public static Activity getActivity() { return mActivity; }

	/**
	 * Both start at -1 as "no reading yet"; MyPhoneStateListener updates signal.
	 */
	public static float electric = -1;
	public static float signal = -1;
	
	/**
	 * Same instance as mActivity; getContext serves dialogs and service intents, so it returns
	 * null until onCreate has run.
	 */
	public static Context STATIC_REF = null;

	/* 获得该Activity实例 */
	public static Context getContext() { return STATIC_REF; }

	// App安装
	private  void install(File file, Context context) {
		// The progress dialog is dismissed even when file is null, in which case nothing else
		// happens.
		setPBarCancel();
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The caller in HandlerBroad passes the application context, and starting an activity
			// from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
	
	public static native void sendDxPayFinish(int result);

	/**
	 * url is the relative path that getFullPaths adds after "/media/"; version is parsed with
	 * Integer.valueOf in doUpdateAction, so it must hold a decimal integer.
	 */
	public static String url = "";
	public static String version = "";
	
	/*
	 * 应用的APP_ID
	 */
	private static String APP_ID = "YOUR_QQ_APP_ID";
	/*
	 * QQ对象
	 */
	private Tencent mTencent;
	private static IWXAPI wxApi = null;

	public static int webUrlType = 1;
	public static int gameUrlType = 2;
	public static int officalUrlType = 3;
	public static int downloadUrlType = 4;
	public static native String getFullUrl();

	public static native String getWebUrl();

	private  void onClickLogin() {
		// Any valid session is logged out first, so each login request starts from a fresh
		// session.
		if(mQQAuth.isSessionValid()){
			this.onlogoutLogin();
		}
		IUiListener listener = new BaseUiListener();
		// BaseUiListener receives the outcome and passes it to the game through qqLoginResult.
		mTencent.loginWithOEM(this, "all", listener, "10000144", "10000144","xxxx");
	}
	
	private  void onlogoutLogin() {
		if (mQQAuth.isSessionValid()) {
			mQQAuth.logout(this);
		}
	}
	
	public static IWXAPI getWXapi() {
		return wxApi;
	}

	/**
	 * Turns QQ login callbacks into one string for the game: the access_token on success, "error"
	 * on a callback error or when the token can't be read, and "cancle", spelled exactly like
	 * that, on cancel. The native side has to match these exact strings.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			System.out.print("onComplete:");
			System.out.print(response.toString());
			try {
				JSONTokener jsonParser = new JSONTokener(response.toString());
				JSONObject json = (JSONObject) jsonParser.nextValue();
				// If the field is missing, getString throws JSONException, so the catch below
				// reports "error".
				String token=json.getString("access_token");
				qqLoginResult(token);
			} catch (JSONException e) {
				qqLoginResult("error");
			}
			
		}

		@Override
		public void onError(UiError e) {
			qqLoginResult("error");
		}

		@Override
		public void onCancel() {
			qqLoginResult("cancle");

		}
	}
	
	/**
	 * Handles "updateBroad" broadcasts from the update service. When the boolean "normal" is true,
	 * it installs the file in "downFile" and stops the service. Otherwise the int "type" chooses
	 * an action, and any type without a case of its own is treated as a terminal error.
	 */
	class HandlerBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Assumes the intent carries extras; a missing "normal" key reads as false.
			boolean normal = intent.getExtras().getBoolean("normal");
			if (normal) {
				File downFile = (File) intent.getExtras()
						.getSerializable("downFile");
				fygame.this.install(downFile, fygame.getActivity()
						.getApplicationContext());
				//关闭service
				Intent serviceIntent = new Intent(getContext(), UpdateService.class);
				fygame.getContext().stopService(serviceIntent);
				
			    
			} else {
				// Negative types are progress events: -1 sets the progress bar, -2 dismisses it,
				// -3 sets the message from "title" and shows the download dialog, -4 sets the
				// maximum from "length" (default 100), -5 starts a new address probe, and -6 shows
				// the download dialog.
				int type = intent.getExtras().getInt("type", 0);
				if (type == -1) {
					
					int downloadBytes = intent.getIntExtra("downloadBytes", 0);
					fygame.this.setPBarProgress(downloadBytes);
				} else if (type == -2) {
					fygame.this.setPBarCancel();

				}else if (type == -3) {
					if(pBar !=null){
						pBar.setMessage(intent.getStringExtra("title"));
					}
					if(showUpdate !=null){
						showUpdate.sendEmptyMessage(1);
					}
				}else if (type == -4) {
					pBar.setMax(intent.getIntExtra("length", 100));
				}else if (type == -5) {
					showUpdate.sendEmptyMessage(0);
				}else if (type == -6) {
					showUpdate.sendEmptyMessage(1);
				} else {
					// Any other type stops the service and goes to showError: 0 brings up the
					// corrupt-package dialog, 1 the network error, 4 no space, 5 an I/O error, and
					// every other value (for example 2 or 3) the signature dialog.
					File downFile = (File) intent.getExtras()
							.getSerializable("downFile");
					Message msg = new Message();
					msg.what = type;
					// The file is only needed for 0 and 2, since showErrorDialog deletes it when
					// the user confirms; for other types msg.obj stays null.
					if (msg.what == 0 || msg.what == 2) {
						msg.obj = downFile;
					}
					//关闭service
					Intent serviceIntent = new Intent(getContext(), UpdateService.class);
					fygame.getContext().stopService(serviceIntent);
					showError.sendMessage(msg);
				}
			}
		}
	};
	HandlerBroad updatebroad;
	VersionUtil checkVersion;
	public static String[] getFullPaths() {
		System.out.println("全量下载地址" + getFullUrl());
		System.out.println("拼装用的下载地址" + getWebUrl());
		String[] fullUrls = getFullUrl().split(",");
		String[] webUrls = getWebUrl().split(",");
		for (int i = 0; i < webUrls.length; i++) {
			if(!webUrls[i].contains("http://")){
				webUrls[i] = "http://" + webUrls[i];
			}
			webUrls[i] = webUrls[i] +"/media/" + url;
		}
		
		for (int i = 0; i < fullUrls.length; i++) {
			if(!fullUrls[i].contains("http://")){
				fullUrls[i] = "http://" + fullUrls[i];
			}
		}
		String[] result = new String[fullUrls.length + webUrls.length];
		System.arraycopy(fullUrls, 0, result, 0, fullUrls.length);
		System.arraycopy(webUrls, 0, result, fullUrls.length, webUrls.length);
		for (int i = 0; i < result.length; i++) {
				System.out.println("1111全量下载地址" + result[i]);
		}
		return result;
	}


	/**
	 * The repeating task that onPause schedules; isExit cancels it and clears both fields.
	 */
	Handler handler;
	Runnable runnable;
	/**
	 * Each receiver is created and registered once in onResume, guarded by its null check, and
	 * unregistered in onDestroy.
	 */
	MyReceiver myReceiver;
	NetBroadcastReceiver netBroadcastReceiver;
	SdCardBroadcastReceiver cardBroadcastReceiver;
	ElectricBroadcastReceiver electricBroadcastReceiver;
	private MyPhoneStateListener phoneStateListener;
	private LocationClient mLocClient;
	private TelephonyManager telephonyManager;
	/**
	 * The single update progress dialog that the update methods share. CheckUrl sets it back to
	 * null so that the next showDownDialog call starts a new download.
	 */
	public ProgressDialog pBar;
	/** 处理MM短信支付、QQ登录及银联支付的广播 */
	class MMBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("MMbroad")) 
			{	
				// purchase is assigned before setAppInfo and smsInit run, so later "MMbroad"
				// intents skip this block even if those calls threw; exceptions are only printed.
				if(purchase == null)
				{
					try 
					{
						mListener = new IAPListener(fygame.this);
						purchase = SMSPurchase.getInstance();
						purchase.setAppInfo(MM_APPID, MM_APPKEY);
						purchase.smsInit(fygame.getContext(),mListener);
						
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
					
				}
			}
			else if(intent.getAction().equals("showPayMM"))
			{
				System.out.println("----intent.getAction().equals(-----showPayMM)");
				try {
					// Relies on purchase and mListener from an earlier "MMbroad"; any exception
					// here, including when that setup never ran, is caught and shows a "payment
					// failed" toast.
					String payCode=intent.getStringExtra("payCode");
					System.out.println("payCode="+payCode);
					String orderId=intent.getStringExtra("orderId");
					System.out.println("orderId="+orderId);
					purchase.smsOrder(fygame.getContext(), payCode, mListener,orderId);
				} catch (Exception e) {
					Toast.makeText(fygame.getContext(), "支付失败!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if(intent.getAction().equals("QQBroad")){	// QQ登录广播
				onClickLogin();
			}else if(intent.getAction().equals("LogoutQQBroad")){
				onlogoutLogin();
			}else if(intent.getAction().equals("showPay")){
				// The "order" extra is passed unchanged to the UnionPay plugin as its order
				// string.
				String cmd = intent.getExtras().getString("order");
				System.out.println("11111order=" + cmd);
				UPPayAssistEx.startPayByJAR(fygame.getActivity(),
						PayActivity.class, null, null, cmd, "00");

			}

			
		}
	}
	MMBroad mmBroad;
	private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
			+ "add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,"
			+ "get_intimate_friends_weibo,match_nick_tips_weibo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static references are set before super.onCreate so that static getters already work
		// during the rest of creation.
		clipBoard = getSystemService(Context.CLIPBOARD_SERVICE);
		mActivity = this;
		STATIC_REF = this;
		super.onCreate(savedInstanceState);
		//微信
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		wxApi.registerApp(WX_APP_ID);
		// ShareSDK 分享
		ShareSDKUtils.prepare();
		//QQ
		APP_ID=getString(R.string.app_id);
		mTencent = Tencent.createInstance(APP_ID, this.getApplicationContext());
		mQQAuth = QQAuth.createInstance(APP_ID, this.getApplicationContext());
		if (updatebroad == null ) {
			updatebroad = new HandlerBroad();
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateBroad");
			// getActivity() already returns this, because mActivity was set at the top of the
			// method.
			getActivity().registerReceiver(updatebroad, filter);
		}

		phoneStateListener = new MyPhoneStateListener();
		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Signal updates start here; onPause stops them and onResume starts them again.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running with the screen off. onPause releases it and
		// sets it to null, and onResume acquires a new one only when it is null, so the lock is
		// never held twice.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "XYTEST");
		mWakeLock.acquire();

		gameHandler = new GameHandler();

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("---gamestudio-onPause....");
		if (mWakeLock != null) {
			try {
				mWakeLock.release();
				// Setting the field to null is what tells onResume to acquire a new lock.
				mWakeLock = null;
			} catch (Exception e) {
			}
		}

		if (telephonyManager != null && phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

		// Schedules a logging task that runs at once and then every 120 * 1000 * 4 = 480000 ms (8
		// minutes). Once more than 15 minutes (900000 ms) have passed since the pause it logs an
		// extra "exit" line, and only logs. isExit in onResume or onDestroy removes it.
		start = System.currentTimeMillis();
		handler = new Handler();
		runnable = new Runnable() {
			public void run() {

				if (System.currentTimeMillis() - start > 15 * 60 * 1000) {
					System.out.println("----exit...." + tickCount++);
				}
				System.out.println("----update...." + tickCount++);
				handler.postDelayed(this, 120 * 1000 * 4);
			}
		};
		handler.postDelayed(runnable, 0);
		System.out.println("---gamestudio-onPause...end.");
	}

	protected void onResume() {
		super.onResume();
		System.out.println("--------fygame--onResume....");
		// Forces landscape each time the activity resumes, then cancels the background logging
		// task that onPause started.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		isExit();

		if (mWakeLock == null) {
			try {
				PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
				mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "XYTEST");
				mWakeLock.acquire();
			} catch (Exception e) {
			}
		}
		// Each block registers only when its field is null, so repeated resumes never register the
		// same receiver twice.
		if (netBroadcastReceiver == null) {
			netBroadcastReceiver = new NetBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.registerReceiver(netBroadcastReceiver, filter);
		}
		if(cardBroadcastReceiver == null){
			cardBroadcastReceiver = new SdCardBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);  
			filter.addAction(Intent.ACTION_MEDIA_SHARED);
			// Media mount intents carry a file: URI, so without this data scheme the filter would
			// match none of them.
			filter.addDataScheme("file");
			this.registerReceiver(cardBroadcastReceiver, filter);
		}
		if (myReceiver == null) {
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Const.ACTION);
			this.registerReceiver(myReceiver, filter);
		}
		// 电量监听
		if (electricBroadcastReceiver == null) {
			electricBroadcastReceiver = new ElectricBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			this.registerReceiver(electricBroadcastReceiver, filter);
		}
		
		if (mmBroad == null ) {
			mmBroad = new MMBroad();
			IntentFilter filter = new IntentFilter();
			filter.addAction("MMbroad");//mm广播（获取基础信息）
			filter.addAction("showPayMM");//mm支付dialog弹出
			filter.addAction("QQBroad");
			filter.addAction("LogoutQQBroad");
			filter.addAction("showPay");
			this.registerReceiver(mmBroad, filter);
		}
		
		if (telephonyManager != null && phoneStateListener!=null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		}
		System.out.println("---------fygame--onResume. ...end...");

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// fygame should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("resultCode = " + resultCode);
		System.out.println("requestCode = " + requestCode);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 拍照或选图返回，进入裁剪
			case 2:
				Handler mHandler = new Handler();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Uri uri;
						// A camera shot stored in JniUtils.photo takes priority over the URI of a
						// picked image; when neither exists, no crop starts.
						if (JniUtils.photo != null) {
							uri = Uri.fromFile(JniUtils.photo);
						} else {
							uri = data.getData();
						}
						System.out.println("这里 返回uri" + uri);
						if (uri != null) {
							// Requests a 200x200 crop, with the result coming back under
							// Const.CROP_PICTURE.
							cropImage(uri, 200, 200, Const.CROP_PICTURE);
						}
					}
				});
				break;
			// 裁剪完成
			case Const.CROP_PICTURE:
				System.out.println("CROP_PICTURE");
				if (data != null) {
					Bitmap bitmap = null;
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The picture cache directory is fetched from native code once and then
						// kept in Const.PicCache.
						if (Const.PicCache == null) {
							Const.PicCache = getPicCache();
						}
						System.out.println("图片地址：" + Const.PicCache + "croppic.png");
						// Bitmaps in the extras are ignored; the icon is read back from
						// "croppic.png" in the picture cache, and the bytes plus width and height
						// go to setIcon.
						bitmap = BitmapFactory.decodeFile(Const.PicCache + "croppic.png");
					}
					if (bitmap != null) {
						setIcon(ImageTools.bitmapToBytes(bitmap), bitmap.getWidth(), bitmap.getHeight());
					}
				}
				break;
			// 银联卡支付
			case Const.UNION_REQUESTCODE:
				
				// Assumes this result always carries extras.
				Bundle bundle = data.getExtras();
				String payResult=bundle.getString("pay_result");
				System.out.println("str = " + payResult);
				if (payResult != null && !payResult.equals("")) {
					System.out.println("pay_result="+payResult);
					// The result is sent to the game on a Timer thread after 1000 ms, and only
					// when pay_result is non-empty.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							sendUnionOrderResult(payResult);
						}
					}, 1000);
				}

				break;
			}
		}
	}

	// 裁剪图片
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// set crop = true in order to show crop view
			intent.putExtra("crop", "true");
			// set aspectX, aspectY to identify the crop rate
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX,outputY set imageview width and height
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			intent.putExtra("scale", true);
			intent.putExtra("noFaceDetection", true);
			// With "return-data" false the crop app writes the image to this URI instead of
			// returning a bitmap in the extras.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, GameUtils.getTempUri());
			intent.putExtra("return-data", false);// false: not return bitmap,
													// save bitmap to uri
													// MediaStore.EXTRA_OUTPUT
			intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			// Any failure, for example when no crop activity is installed, is caught and shown as
			// a toast.
			getActivity().startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(getContext(), "图片裁剪失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	 /**
	  * These dialogs are built on first use and shown again on later errors, so each keeps the
	  * listeners it was built with.
	  */
	 public static Dialog netErrorDialog;
     public  static Dialog noSpaceDialog;
     public static Dialog ioErrorDialog;

	 @SuppressLint("Wakelock")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After onPause this is already null, so the lock is only released here if it is still
		// held.
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		System.out.println("----onDestroy....");
		if (netBroadcastReceiver != null) {
			unregisterReceiver(netBroadcastReceiver);
		}
		if(cardBroadcastReceiver != null){
			unregisterReceiver(cardBroadcastReceiver);
		}
		if (electricBroadcastReceiver != null) {
			unregisterReceiver(electricBroadcastReceiver);
		}
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		
		if (mmBroad != null) {
			unregisterReceiver(mmBroad);
		}
		
		if(updatebroad != null){
			unregisterReceiver(updatebroad);
		}
		
		// Also clears any logging task still scheduled from onPause.
		isExit();
	}

	long start = 0;

	public void isExit() {
		// The null check lets this run when nothing is scheduled; the counters are reset either
		// way.
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
		tickCount = 0;
		start = 0;
		handler = null;
		runnable = null;
	}

	int tickCount = 0;

	/**
	 * 判断更新服务是否正在运行
	 * 
	 * @return
	 */
	public static synchronized boolean isWorked() {
		// Needs mActivity from onCreate. The loop checks every running service, since
		// Integer.MAX_VALUE sets no limit, and returns true on the first whose class name is
		// UpdateService.
		ActivityManager myManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			// 判断是否执行过该服务
			if (runningService.get(i).service.getClassName().equals(UpdateService.class.getName())) {
				return true;
			}
		}

		return false;
	}

	private class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			System.out.println("IsGsm : " + signalStrength.isGsm() + "/n" + "CDMA Dbm : " + signalStrength.getCdmaDbm()
			+ "Dbm" + "/n" + "CDMA Ecio : " + signalStrength.getCdmaEcio() + "dB*10" + "/n" + "Evdo Dbm : "
			+ signalStrength.getEvdoDbm() + "Dbm" + "/n" + "Evdo Ecio : " + signalStrength.getEvdoEcio()
			+ "dB*10" + "/n" + "Gsm SignalStrength : " + signalStrength.getGsmSignalStrength() + "/n"
			+ "Gsm BitErrorRate : " + signalStrength.getGsmBitErrorRate());
			// signal changes only when isGsm() is true. It takes the CDMA dBm first, then the EVDO
			// dBm, skipping -1 and CellInfo.UNAVAILABLE, and otherwise uses the GSM strength
			// value.
			if (signalStrength.isGsm()) {
				if (signalStrength.getCdmaDbm() != -1 && signalStrength.getCdmaDbm() != CellInfo.UNAVAILABLE) {
					signal = signalStrength.getCdmaDbm();
				} else if (signalStrength.getEvdoDbm() != -1 && signalStrength.getEvdoDbm() != CellInfo.UNAVAILABLE) {
					signal = signalStrength.getEvdoDbm();
				} else {
					signal = signalStrength.getGsmSignalStrength();
				}
			}

		}

	};
	/**
	 * One static lock shared by onCreate, onPause, onResume and onDestroy.
	 */
	public static PowerManager.WakeLock mWakeLock;
	

	// 获得真实的长度
	private int getContentLength(String downloadUrl) {
		URL url;
		try {
			url = new URL(downloadUrl);
			// Opening the connection and reading Content-Length sends a request, so this has to
			// run off the main thread, as it does in CheckUrl. It returns -1 when the header is
			// missing and 0 on a malformed URL or I/O error, and CheckUrl counts only values above
			// 0 as reachable.
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			int length = httpConnection.getContentLength();
			httpConnection.disconnect();
			return length;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public  synchronized void doUpdateAction(String url, String version){
		try {
			// The dialog is set up here but not shown; a later showDownDialog call (from
			// HandlerBroad types -3 or -6) shows it.
			pBar = new ProgressDialog(getContext());
			pBar.setTitle("更新程序");
			pBar.setMessage("请稍候...");
			pBar.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 退出服务
					Intent intent = new Intent(getContext(), UpdateService.class);
					getContext().stopService(intent);
					// The cancel button stops the service before dismissing and sets hasCancel, so
					// a cancelled download does not keep running.
					pBar.dismiss();// 关闭ProgressDialog
					hasCancel = true;
				}
			});
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// 启动服务
			Intent intent = new Intent(getContext(), UpdateService.class);
			MyLogger.jLog().d("----url----" + url);
			intent.putExtra("url", url);
			// A non-numeric version throws NumberFormatException, which the catch below prints, so
			// the service never starts while pBar stays set.
			intent.putExtra("version", Integer.valueOf(version));
			getContext().startService(intent);
			hasCancel = false;
			// With back-key cancel turned off, the "取消" button is the only way to close the
			// dialog.
			pBar.setCancelable(false);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	public Handler showUpdate = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message 0 starts an address probe when candidates exist and otherwise shows the
			// no-address dialog; every other code shows or starts the download.
			if (msg.what == 0) {
				if (fullPaths != null && fullPaths.length > 0) {
					showCheckUrl();
					new CheckUrl().execute("");
				} else {
					showNoUrl();
				}
			} else {
				showDownDialog();
			}

			return true;
		}
	});
	
	
	
	/**
	 * Shows the dialog again if it exists but is hidden, or starts a new download when pBar is
	 * null. After a probe, onPostExecute queues message 2 and then sets pBar to null in the same
	 * main-thread step, so by the time the message is handled, this branch calls doUpdateAction
	 * with the chosen downloadUrl.
	 */
	public void showDownDialog() {
		synchronized (this) {
			if(pBar != null && !pBar.isShowing()){
				pBar.show();
			}else if(pBar == null){
				this.doUpdateAction(downloadUrl, version);
			}
		}
	}
	
	/**
	 * Probes the candidates on a background thread and returns the first with a positive
	 * Content-Length. If none answer it still returns the first entry, and it returns null only
	 * for an empty list.
	 */
	class CheckUrl extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			for (int i = 0; i < fullPaths.length; i++) {
				System.out.println("下载fullPaths:" + fullPaths[i]);
				try {
					if (getContentLength(fullPaths[i]) > 0) {
						return fullPaths[i];
					}
				} catch (Exception e) {
					System.out.println("连接不可用!");
				}
			}
			if (fullPaths.length > 0) {
				return fullPaths[0];
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("最终的地址" + result);
			// Queued before pBar is cleared below; see showDownDialog for why that order starts
			// the download.
			showUpdate.sendEmptyMessage(2);
			if (result != null) {
				downloadUrl = result;
				fygame.checkUrl.sendEmptyMessage(1);
				pBar = null;
			} else {
				showNoUrl();
			}

		}

	}

	 public  Dialog apkErrorDialog;
	
	public  Dialog noUrlDialog;

	/**
	 * Built once and shown again on later calls.
	 */
	private synchronized void showNoUrl() {
		if (noUrlDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("无下载地址，请重试！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setTitle("温馨提示");
			noUrlDialog = builder.show();
		} else {
			if (!noUrlDialog.isShowing()) {
				noUrlDialog.show();
			}
		}

	}


	/**
	 * Because the dialog is built only once, its confirm button keeps the file from the first
	 * call, and later calls only show it again. Confirm deletes that file and starts a new address
	 * probe.
	 */
	private synchronized void showErrorDialog(final File tempFile) {
		setPBarCancel();
		if (apkErrorDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("安装包出现错误或签名不一致，需要删除后重新下载！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tempFile.delete();
					dialog.dismiss();
					showCheckUrl();
					new CheckUrl().execute("");
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setTitle("温馨提示");
			apkErrorDialog = builder.show();
		} else {
			if (!apkErrorDialog.isShowing()) {
				apkErrorDialog.show();
			}
		}

	}

	 public Dialog signDialog;
	private synchronized void showSignDialog(final File tempFile) {
		setPBarCancel();
		if (signDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("安装包签名不一致，需要手动卸载程序后安装！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setTitle("温馨提示");
			signDialog = builder.show();
		} else {
			if (signDialog != null) {
				if (!signDialog.isShowing()) {
					signDialog.show();
				}
			}
		}
	}
	
	
	
	/**
	 * Terminal update errors from HandlerBroad: 0 bad package, 1 network, 4 no space, 5 I/O; any
	 * other code goes to the signature dialog.
	 */
	public Handler showError = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				showErrorDialog((File) msg.obj);
			} else if(msg.what == 1) {
				showNetError();
			}else if(msg.what==4){
				showNoSpaceError();
			}else if (msg.what==5) {
				showIoError();
			}else {
				showSignDialog((File) msg.obj);
			}
			return true;
		}
	});
	public void uninstallAPK(String ApkPackage) {
		// The "package:" URI with ACTION_DELETE opens the system uninstall prompt for that
		// package.
		Uri packageURI = Uri.parse("package:" + ApkPackage);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		startActivity(uninstallIntent);
	}

	public void setPBarProgress(int progress) {

		// Progress is only applied while the dialog is showing; its units follow the maximum set
		// by HandlerBroad type -4.
		if (pBar != null && pBar.isShowing()) {
			System.out.println("这里设置进度条进度");
			pBar.setProgress(progress);

		}
	}

	public  void setPBarCancel() {
		// Dismisses without clearing pBar, so showDownDialog can show the same dialog again.
		if (pBar != null) {
			System.out.println("这里设置进度条进度");
			pBar.dismiss();
		}
	}

	 protected   void showNetError() {
		synchronized (this) {
			setPBarCancel();
			if (netErrorDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("下载网络出现问题，是否继续下载?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirm starts the full address probe again instead of retrying the old
						// address.
						showCheckUrl();
						new CheckUrl().execute("");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setTitle("温馨提示");
				netErrorDialog = builder.show();
			} else {
				if (!netErrorDialog.isShowing()) {
					netErrorDialog.show();
				}
			}
		}
	}

	protected  void showNoSpaceError() {
		synchronized (this) {
			setPBarCancel();
			if (noSpaceDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

				builder.setMessage("内存卡空间不足，请清理后再下载").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showCheckUrl();
						new CheckUrl().execute("");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setTitle("温馨提示");
				noSpaceDialog = builder.show();
			} else {
				if (!noSpaceDialog.isShowing()) {
					noSpaceDialog.show();
				}
			}
		}

	}

	protected  void showIoError() {
		synchronized (this) {
			setPBarCancel();
			if (ioErrorDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

				builder.setMessage("文件创建失败或无内存卡，请重试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showCheckUrl();
						new CheckUrl().execute("");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setTitle("温馨提示");
				ioErrorDialog = builder.show();
			} else {
				if (!ioErrorDialog.isShowing()) {
					ioErrorDialog.show();
				}
			}
		}

	}
	static ProgressDialog checkdialog;
	/**
	 * Each call builds a new spinner and replaces checkdialog, so checkUrl message 1 only
	 * dismisses the most recent one. It must run on the main thread, as it does from the handlers
	 * and dialog buttons.
	 */
	public static void showCheckUrl() {
		checkdialog = new ProgressDialog(getContext());
		checkdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		checkdialog.setTitle("温馨提示");
		checkdialog.setMessage("正在检测下载地址");
		checkdialog.show();

	}
	  
	/**
	 * Set true when the user cancels the download dialog and false when doUpdateAction starts a
	 * new download.
	 */
	public boolean hasCancel = false;
}
