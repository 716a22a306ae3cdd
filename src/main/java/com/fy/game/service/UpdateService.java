/*
 * Runs an app update download as a started service and shows its progress in a notification with a
 * custom layout. onStartCommand posts the notification, creates an executor and passes the url
 * extra to downNewFile. downNewFile wraps the URL in a DoDownLoad task unless Const.listUrl
 * already holds it, records the task in Const.mapTask and submits it. Status arrives as
 * "updateBroad" broadcasts, handled by the receiver registered in onCreate, which updates or
 * cancels the notification. onDestroy unregisters that receiver, cancels the notification, tears
 * down the tasks in Const.mapTask and stops the pool.
 */
package com.fy.game.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.fy.game.DownLoadActivity;
import com.fy.game.common.R;
import com.fy.game.comon.Const;
import com.fy.game.download.DoDownLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 软件新版本更新
 */
public class UpdateService extends Service {
	public int version;// 服务器上最新版本号
	private File tempFile = null;
	private boolean cancelUpdate = false;
	public int download_precent = 0;// 记录当前下载百分比
	public NotificationManager nm;// 通知
	public Notification notification;// 通知
	public RemoteViews views;// 显示下载信息
	/**
	 * Every notify and cancel in this class uses this one id, so each update replaces the same
	 * notification instead of adding a new one.
	 */
	public int notificationId = 1234;// id
	private ArrayList<HashMap<String, String>> datas;
	private Handler pro_handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.app_name) + "更新";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// 设置下载过程中，点击通知栏，回到主界面
				views = new RemoteViews(getPackageName(), R.layout.update);
				notification.contentView = views;
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
						new Intent(UpdateService.this, DownLoadActivity.class), 0);
				notification.setLatestEventInfo(UpdateService.this, "", "", contentIntent);
				nm.notify(notificationId, notification);

		// Each start command puts a fresh cached pool in the field.
		pool = Executors.newCachedThreadPool();
		// With a null intent or no url extra, only the notification is posted and no download
		// starts.
		if (intent != null && intent.getStringExtra("url") != null) {
			
			version = intent.getIntExtra("version", 0);
			downNewFile(intent.getStringExtra("url"));
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (updatebroad != null) {
			unregisterReceiver(updatebroad);
		}
		nm.cancel(notificationId);
		// Each non-null task is removed under its URL key, its database is closed and its URL is
		// cleared.
		Iterator<Map.Entry<String, DoDownLoad>> iter = Const.mapTask.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, DoDownLoad> entry = iter.next();
			String key = entry.getKey();
			DoDownLoad val = entry.getValue();
			if (val != null) {
				val.removeTask(key);
				val.closeDb();
				val.strUrl = null;
			}
		}
		// shutdownNow interrupts running tasks, while the shutdown calls in HandlerBroad let
		// submitted tasks finish.
		if (pool != null) pool.shutdownNow();
		System.out.println("这里停止服务");
	}

	ExecutorService pool;

	/**
	 * 下载新版本文件
	 */
	private void downNewFile(String url) {
		// contains compares map contents, so a second identical name/url pair is not added.
		if (datas == null) {
			datas = new ArrayList<HashMap<String, String>>();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		String name = getResources().getString(R.string.app_name);
		map.put("name", name);
		// 将#预先号替换成&
		map.put("url", url.replaceAll("#", "&"));
		if (!datas.contains(map)) {
			datas.add(map);
		}
		boolean isHas = false;
		for (String urlString : Const.listUrl) {
			if (url.equalsIgnoreCase(urlString)) {
				System.out.println("检测到有任务");
				isHas = true;
				break;
			}
		}

		if (!isHas) {
			// The version goes in as text: version 12 becomes "12", and a missing extra gives "0".
			DoDownLoad download = new DoDownLoad(url, version + "");// 启动线程下载文件
			download.setDataMap(map);
			download.setContext(this);
			Const.mapTask.put(url, download);
			System.out.println("检测到无任务");
			// HandlerBroad shuts the pool down on every broadcast, and a shut-down executor
			// rejects submit, so a new pool is created first.
			if (pool != null && pool.isShutdown()) {
				pool = Executors.newCachedThreadPool();
			}
			pool.submit(download);
		}
	}

	/**
	 * 更新广播
	 */
	HandlerBroad updatebroad;

	@Override
	public void onCreate() {
		super.onCreate();
		// The guard keeps a single receiver per service instance.
		if (updatebroad == null) {
			updatebroad = new HandlerBroad();
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateBroad");
			registerReceiver(updatebroad, filter);
		}
	}

	class HandlerBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An absent normal extra reads as false, so the broadcast is treated as a status
			// update.
			boolean normal = intent.getExtras().getBoolean("normal");// 是否正常下载
			if (normal) {// 下载完成
				nm.cancel(notificationId);
				if (pool != null) pool.shutdown();
			} else {
				int type = intent.getExtras().getInt("type", 0);
				// type,0 默认通知圖標  -1 進度
				if (type == -1) {
					int progress = intent.getIntExtra("progress", 0);
					views.setTextViewText(R.id.tvProcess, "已下载" + progress + "%");
					views.setProgressBar(R.id.pbDownload, 100, progress, false);
					notification.contentView = views;
					nm.notify(notificationId, notification);
				} else if (type == -2 || type == -3 || type == -4 || type == -5
						|| type == -6) {
					// 这些状态不改变通知
				} else {
					// Any other type, including the default 0, removes the notification.
					nm.cancel(notificationId);
					if (pool != null) pool.shutdown();
				}
			}
			// This runs after every branch, so even a progress broadcast stops the pool from
			// taking new tasks; downNewFile replaces a shut-down pool before submitting.
			if (pool != null) pool.shutdown();
		}
	}
}
