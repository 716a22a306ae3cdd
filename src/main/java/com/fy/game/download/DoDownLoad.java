/*
 * Downloads an APK from a URL into the app cache as a Callable task, resuming from the byte count
 * stored in the SQLite table fileDownloading, and reports each stage through "updateBroad"
 * broadcasts told apart by a "type" extra. call() first asks the server for the length, then looks
 * at any cache file: a full one is checked against the running app's signature, and a partial one
 * with a stored count is resumed with an HTTP Range request. While bytes stream in, a Timer thread
 * writes curSize to the table and broadcasts progress every 500 ms. The static collections in
 * Const (listUrl, mapTask, mapPbPercent) track active URLs, and setContext and setDataMap must be
 * called before call(). The database methods serialize through synchronized and a shared write
 * lock.
 */
package com.fy.game.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.fy.game.DownLoadActivity;
import com.fy.game.comon.Const;
import com.fy.game.fygame;
import com.fy.game.util.FileUtil;
import com.fy.game.util.InstallAPKUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One instance serves one URL and version; curSize and length are written by call() and read by
 * the timer thread.
 */
public class DoDownLoad implements Callable<Object> {
	private Context context;
	public String strUrl;
	private String version;
	private DBHelper dbHelper;
	String name, fileName;

	/**
	 * call() reads the "name" key from this map at its start, so it must be set first or call()
	 * throws NullPointerException.
	 */
	private HashMap<String, String> dataMap = null;// 下载参数
	/**
	 * Once true, the read loop stops, and deleteDownloading also runs removeTask, which cancels
	 * the timer.
	 */
	private boolean finished = false;
	/**
	 * Counts bytes in the file, including the resumed offset; the timer samples it every 500 ms.
	 */
	private int curSize = 0;
	/**
	 * Total size from the server; call() stops early when it is zero or negative.
	 */
	private int length = 0;
	private boolean isFirst = true;
	/**
	 * Cache file named from the last URL segment without its extension, plus "_" and the version.
	 */
	private File tempFile = null;


	/**
	 * Write lock taken by every database method, on top of their synchronized modifier.
	 */
	ReadWriteLock lock = new ReentrantReadWriteLock();// 锁

	/**
	 * Set in the catch block and read in finally to pick the broadcast type; isNoSpace and
	 * isIoException are cleared once used.
	 */
	boolean isException = false;
	boolean isNoSpace = false;
	boolean isIoException = false;

	Intent intent = new Intent("updateBroad");

	/**
	 * Created by timeGo and cancelled by removeTask.
	 */
	Timer time;

	/**
	 * 初始化URL
	 * 
	 * @param strUrl
	 *            下载地址
	 * @param version
	 *            版本号，用于拼接保存的文件名
	 */
	public DoDownLoad(String strUrl, String version) {
		this.strUrl = strUrl;
		this.version = version;
	}

	/**
	 * Returns null from the early exits and strUrl otherwise, including after a caught error,
	 * because the catch block does not rethrow.
	 */
	@Override
	public Object call() throws Exception {
			// 初始化数据库
			System.out.println("启动下载 ");

			dbHelper = DBHelper.getInstance(getContext());
			// 开启下载
							System.out.println("下载地址:" + strUrl);
							name = dataMap.get("name");
							String appid ="";
							HttpURLConnection conn = null;
							RandomAccessFile threadfile = null;
							InputStream inStream = null;
							// Set when the result went out before the download, so finally sends none.
							boolean isReported = false;
							fileName = strUrl.substring(strUrl.lastIndexOf("/") + 1,
									strUrl.lastIndexOf("."))+"_"+version+".apk";

							intent = new Intent("updateBroad");
							intent.putExtra("normal", false);
							intent.putExtra("title", "正在下载" + fileName
									+ ",请稍候，完成后会自动跳转到安装界面");
							// Type -3 announces the start, with the file name in the title.
							intent.putExtra("type", -3);
							getContext().sendBroadcast(intent);
							// 创建下载路径，在创建文件
							// 保存的文件名
							try {

								// getContentLength gives -1 when the server sends no length and 0
								// when the connection fails, so both land in the check below.
								length = getContentLength(strUrl);
								// 如果获取后获取到的文件大小小于等于0说明未产生下载成功。
								if (length <= 0) {
									intent.putExtra("normal", false);
									intent.putExtra("type", 1);
									getContext().sendBroadcast(intent);
									removeTask(strUrl);
									isReported = true;
									return null;
								}
								// Type -4 hands the total size to receivers before any bytes
								// arrive.
								intent.putExtra("normal", false);
								intent.putExtra("length", length);
								intent.putExtra("type", -4);
								getContext().sendBroadcast(intent);

								// 获取已下载量
								int startPos = getDownloadedLength(strUrl, name);
								
								FileUtil.createFyFile();
								tempFile = new File(fygame.getAppCache()+"/"
										+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
												strUrl.lastIndexOf("."))+"_"+version+".apk");
								
								System.out.println("文件夹地址："+fygame.getAppCache()+"/"
										+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
												strUrl.lastIndexOf("."))+"_"+version+".apk");
								
								
								// 文件不存在则新建，否则按已有大小校验或续传
								if (!tempFile.exists()) {
									System.out.println("新建文件夹");
									deleteDownloading(strUrl, name);
									startPos=0;
									tempFile.createNewFile();
								} else {
									// A full-length file that InstallAPKUtil.getUninstallApkInfo
									// accepts is not downloaded again: a matching signature
									// reports normal=true with the file, and a mismatch drops the
									// row and reports type 2.
									if (tempFile.length() == length&&InstallAPKUtil.getUninstallApkInfo(context,
											   fygame.getAppCache()+"/"+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
														strUrl.lastIndexOf("."))+"_"+version+".apk"))
									{
										   System.out.println("这里检测出来的");
										   if(checkMd5())
										   {
											   intent = new Intent("updateBroad");
												intent.putExtra("normal", true);
												intent.putExtra("downFile", tempFile);
												getContext().sendBroadcast(intent);
												isReported = true;
												return null;
										   }
										   else
										   {
											   deleteDownloading(strUrl, name);
												intent = new Intent("updateBroad");
												intent.putExtra("normal", false);
												intent.putExtra("type",2);
												intent.putExtra("downFile", tempFile);
												getContext().sendBroadcast(intent);
												isReported = true;
												return null;
										   }
									}
									else if (tempFile.length() == length&&!InstallAPKUtil.getUninstallApkInfo(context,
											   fygame.getAppCache()+"/"+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
														strUrl.lastIndexOf("."))+"_"+version+".apk")) 
									{
										System.out.println("新建文件夹111");
										tempFile.delete();
										deleteDownloading(strUrl, name);
										intent = new Intent("updateBroad");
										intent.putExtra("normal", false);
										intent.putExtra("type", 0);
										intent.putExtra("downFile", tempFile);
										getContext().sendBroadcast(intent);
									} else if (tempFile.length() > 0
											&& tempFile.length() <= length&&startPos>0) {
										System.out.println("新建文件夹222");
										if (!Const.listUrl.contains(strUrl)) {
											Const.listUrl.add(strUrl);
										}
									}
								}

								// A row is inserted only for a URL not already in listUrl
								// (compared ignoring case); saveDownloading then adds it there.
								boolean isHas = false;

								for (String hasUrl : Const.listUrl) {
									if (strUrl.equalsIgnoreCase(hasUrl)) {
										isHas = true;
										break;
									}
								}
								if (!isHas) {
									saveDownloading(name, appid, strUrl, "", fileName, startPos, length, 1);
								}
								
								// The timer starts before the connection, so its first tick
								// reports the starting count.
								timeGo();

								URL url = new URL(strUrl);
								System.out.println("最终下载地址:" + strUrl);
								conn = (HttpURLConnection) url.openConnection();
								conn.setAllowUserInteraction(true);
								conn.setRequestMethod("GET");
								// A read that stalls for 10 seconds throws SocketTimeoutException,
								// an IOException, which ends in type 5.
								conn.setReadTimeout(10000);
								conn.setRequestProperty(
										"User-Agent",
										"NetFox");
								// The Range request and the seek below both start at startPos, so
								// resumed bytes land at the offset they belong to. A server that
								// ignores Range answers 200 with the whole file, written from 0.
								conn.setRequestProperty("Range", "bytes="
										+ startPos + "-");
								inStream = conn.getInputStream();
								// For example, resuming at 5000 bytes against a server that
								// answers 200 rewrites the file from offset 0 with the whole body.
								if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
									startPos = 0;
								}
								threadfile = new RandomAccessFile(tempFile, "rw");
								threadfile.seek(startPos);
								// Reads use a 100 KB buffer. With length 250000 the count goes
								// 102400, 204800, 250000, and the loop breaks on the exact match.
								byte[] buf = new byte[1024 * 100];
								curSize = startPos;
								int len = 0;
								// The loop stops when finished is set elsewhere, when the stream
								// ends, or when curSize reaches length. A stream that ends short
								// is an I/O error, and the row keeps the bytes for a resume.
								while ((!finished) && (len = inStream.read(buf)) != -1) {
									threadfile.write(buf, 0, len);
									curSize += len;
									if (curSize == length)
										break;
								}
								if (curSize < length) {
									throw new IOException("stream ended at " + curSize + " of " + length);
								}
								if (!finished) {
									finished = true;
								}
							} catch (Exception e) {
								// 异常变量
								e.printStackTrace();
								isException = true;
								
								// The stack trace is turned into text so the no-space message can
								// be found below.
								StringWriter sw = new StringWriter();
								PrintWriter pw = new PrintWriter(sw);
								e.printStackTrace(pw);
								String s = sw.toString();
								
								System.out.println("这里的出来的异常" + s);
								
								// No space is found in the stack trace text, other errors by their
								// class. The no-space message is checked first because it also
								// arrives as an IOException. No space gives type 4, any other IOException
								// (including a read timeout) gives type 5, and anything else gives
								// type 1.
								if (s.contains("No space left on device")) {

									isNoSpace = true;
									
								} else if (e instanceof IOException) {
									System.out.println("1111这里的出来的异常" + s);

									isIoException = true;
									
								}
							}  finally {
								// From here finished is true, so deleteDownloading in this block
								// also removes the task and cancels the timer.
								finished = true;
								Intent intent = new Intent("updateBroad");
								
								// Success path: the row is deleted, then the full file gets the
								// same check as before the download, giving normal=true, type 2 or
								// type 0; a file shorter than length sends nothing.
								if (!isException && !isReported) {
									deleteDownloading(strUrl, name);
									
									if (strUrl != null) {
										
										if (tempFile.length() == length
												&&InstallAPKUtil.getUninstallApkInfo(context,
														   fygame.getAppCache()+"/"+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
																	strUrl.lastIndexOf("."))+"_"+version+".apk")) 
										{
											   if(checkMd5())
											   {
												   intent.putExtra("normal", true);
													intent.putExtra("downFile", tempFile);
													getContext().sendBroadcast(intent);
												   
											   }
											   else
											   {
												   deleteDownloading(strUrl, name);
													intent = new Intent("updateBroad");
													intent.putExtra("normal", false);
													intent.putExtra("type",2);
													intent.putExtra("downFile", tempFile);
													getContext().sendBroadcast(intent);
													
											   
											   }
										}
										else if (tempFile.length() == length
												&&!InstallAPKUtil.getUninstallApkInfo(context,
														   fygame.getAppCache()+"/"+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
																	strUrl.lastIndexOf("."))+"_"+version+".apk")) 
										{
											intent.putExtra("normal", false);
											intent.putExtra("downFile", tempFile);
											intent.putExtra("type", 0);
											getContext().sendBroadcast(intent);
										}
									}
								} else if (isException) {
									if (isNoSpace) {
										intent.putExtra("normal", false);
										intent.putExtra("type", 4);
										getContext().sendBroadcast(intent);
										
										removeTask(strUrl);

										isNoSpace = false;
									}
									else if (isIoException)
									{
										intent.putExtra("normal", false);
										intent.putExtra("type", 5);
										getContext().sendBroadcast(intent);
										
										removeTask(strUrl);

										isIoException = false;
									}
									else {
										intent.putExtra("normal", false);
										intent.putExtra("type", 1);
										getContext().sendBroadcast(intent);
										
										removeTask(strUrl);
									}
									
								}
								
								// Each of the connection and its streams is closed if it was opened.
								if (inStream != null) {
									inStream.close();
								}
								if (threadfile != null) {
									threadfile.close();
								}
								if (conn != null) {
									conn.disconnect();
								}
								// Cleared so the flag does not carry into another call on this
								// instance.
								isException = false;

							}
							return strUrl;


	}
	
	
	
	

	/**
	 * 获取文件长度
	 * 
	 * @param downloadUrl
	 *            下载地址
	 */
	private int getContentLength(String downloadUrl) {
		// Opens a separate connection only to read the Content-Length header; any exception leaves
		// contentLength at 0.
		URL url;
		int contentLength = 0;
		try {
			url = new URL(downloadUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			contentLength = connection.getContentLength();
			connection.disconnect();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contentLength;

	}

	/**
	 * 获取资源已下载量
	 */
	private synchronized int getDownloadedLength(String url, String name) {
		int downloadedLength = 0;
		// 锁
		Lock lock = this.lock.writeLock();
		// 声明游标
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			try {
				// 设置锁为可中断
				lock.lockInterruptibly();
			} catch (Exception e1) {
				lock.unlock();
				return 0;
			}
			// The lock is held while the database is read, so the timer's updates cannot
			// interleave with it.
			db = dbHelper.getReadableDatabase();
			// 执行查询语句返回游标
			if (db.isOpen()&&!db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads()) {
				String sql = "SELECT downloadBytes FROM fileDownloading WHERE downloadUrl=? AND fileName=?";
				cursor = db.rawQuery(sql, new String[] { url, fileName });
				// 游标移动
				while (cursor.moveToNext()) {
					downloadedLength = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// 关闭数据库
			if (db != null && db.isOpen()&&!db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads()) {
				db.close();
			}
			lock.unlock();
		}

		return downloadedLength;
	}

	/**
	 * Inserts one row in a transaction; call() passes an empty savePath and status 1.
	 */
	private synchronized void saveDownloading(String name, String appid,
			String downloadUrl, String savePath, String fileName,
			int downloadBytes, int totalBytes, int downloadStatus) {
		Lock lock = this.lock.writeLock();
		SQLiteDatabase db=null;
		try {
			
			try {
				lock.lockInterruptibly();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				lock.unlock();
				return ;
			}

			db = dbHelper.getWritableDatabase();
			// 打开事务
			db.beginTransaction();

			// 执行添加语句
			String sql = "INSERT INTO fileDownloading(name, appid, downloadUrl, savePath, "
					+ "fileName, downloadBytes, totalBytes, "
					+ "downloadStatus) "
					+ "values(?,?,?,?,?,?,?,?)";
			db.execSQL(sql, new Object[] { name, appid, downloadUrl, savePath,
					fileName, downloadBytes, totalBytes, downloadStatus });
			// 设置事务标志为true
			db.setTransactionSuccessful();
			// The URL goes into listUrl after setTransactionSuccessful, but endTransaction in
			// finally is what commits the row.
			boolean isHas = false;

			for (String hasUrl : Const.listUrl) {
				if (downloadUrl.equalsIgnoreCase(hasUrl)) {
					isHas = true;
					break;
				}
			}
			if (!isHas) {
				Const.listUrl.add(downloadUrl);
			}
		} finally {
			if(db!=null)
			{
				db.endTransaction();
				if (db.isOpen()&&!db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads()) {
					db.close();
				}
			}
			
			lock.unlock();
		}
	}
	
	
	/**
	 * The first tick runs at once, then every 500 ms on the Timer thread, until removeTask cancels
	 * it.
	 */
	public void timeGo() {
		
		time = new Timer();
		time.schedule(new TimerTask() {
		    @Override
		    public void run() {
		    	    
		    	System.out.println("保存数据库"+curSize+"  "+name+"   "+strUrl);
		    	
		    	
		    	// The stored count is what getDownloadedLength returns on the next start, so a
		    	// resume picks up from the last tick.
		    	updateDownloading(curSize, name, strUrl);
		    	
		    	updatePro(curSize);
		    	}
		}, 0,500);
		}

	
	
	/**
	 * 更新下载任务
	 * 
	 * @param downloadBytes
	 *            已下载字节数
	 * @param url
	 *            下载地址
	 */
	private synchronized void updateDownloading(int downloadBytes,
			String name, String url) {
		// 锁
		Lock lock = this.lock.writeLock();
		SQLiteDatabase db=null;
		try {
			
			try {
				// 开启锁
				lock.lockInterruptibly();
			} catch (Exception e1) {
				lock.unlock();
				return;
			}

			// 获取数据库
			db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				// 打开事务
				db.beginTransaction();
				// 执行更新语句
				String sql = "UPDATE fileDownloading SET downloadBytes=? WHERE fileName=? AND downloadUrl=?";
				// Every bind value is passed as a string, so the count goes in as its decimal
				// text.
				db.execSQL(sql, new String[] { downloadBytes+"", fileName,url });
				// 设置事务标志
				db.setTransactionSuccessful();
			}
			
			
		} catch (Exception throwable) {
			
		} finally {
			try {
				if (db != null && db.isOpen()) {
					// 关闭事务
					db.endTransaction();
					if (db.isOpen()&&!db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads()) {
						
						db.close();
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 释放锁
			lock.unlock();
		}
	}

	/**
	 * 删除下载任务
	 * 
	 * @param url
	 *            下载地址
	 */
	private synchronized void deleteDownloading(String url, String name)
			throws InterruptedException {
		if (finished) {
			removeTask(url);
		}

		SQLiteDatabase db = null;
		Lock lock = this.lock.writeLock();
		try {
			lock.lockInterruptibly();
		} catch (Exception e) {
			lock.unlock();
			return;
		}
		try {
			db = dbHelper.getWritableDatabase();
			String sql = "DELETE FROM fileDownloading WHERE downloadUrl=? AND fileName=?";
			db.execSQL(sql, new Object[] { url, fileName });
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				if (db.isOpen()&&!db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads()) {
					db.close();
				}
			}
			lock.unlock();
		}
	}

	/**
	 * Clears this URL from the shared task and progress maps and from listUrl, then stops the
	 * timer; purge drops its cancelled task.
	 */
	public void removeTask(String url) {
		
		if(Const.mapTask.containsKey(url))
		{
			Const.mapTask.remove(url);
		}
		
		if(Const.mapPbPercent.containsKey(url))
		{
			Const.mapPbPercent.remove(url);
		}
		
		if(Const.mapTask.containsKey(url))
		{
			Const.mapTask.remove(url);
		}
		if(Const.listUrl.contains(url))
		{
			Const.listUrl.remove(url);
		}
		
		if (time != null) {
			time.cancel();
			time.purge();
		}
	}

	/**
	 * 设置下载参数
	 * 
	 * @param dataMap
	 *            下载参数
	 */
	public void setDataMap(HashMap<String, String> dataMap) {
		this.dataMap = dataMap;
	}

	/**
	 * 获取设置参数
	 */
	public HashMap<String, String> getDataMap() {
		return dataMap;
	}


	public int getCurSize() {
		return curSize;
	}

	public int getLength() {
		return length;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
	

	/**
	 * Only the timer calls this, after length was found to be positive, so the division never uses
	 * zero. For 51200 of 204800 bytes progress is 25 and type -1 is sent; at or past length type
	 * -2 is sent and the bars show 100.
	 */
	public void updatePro(int downSize) {
		

		String downloadBytes = "" + downSize;
		String totalBytes = "" + length;
		
		System.out.println("这里是进度条:"+downSize+"    "+length);

		int progress = (int) (Double.parseDouble(downloadBytes) / Double
				.parseDouble(totalBytes) * 100);
			if (Long.valueOf(downloadBytes) < Long.valueOf(totalBytes)) {


				
					System.out.println("这里获取到的进度:" + progress);
					Intent intent = new Intent("updateBroad");
					intent.putExtra("normal", false);
					intent.putExtra("type",-1);
					
					// The type -1 intent carries downloadBytes as an Integer, while the type -2
					// intent below carries it as a String.
					intent.putExtra("downloadBytes",Integer.valueOf(downloadBytes));
					intent.putExtra("progress", progress);
					getContext().sendBroadcast(intent);
					// DownLoadActivity's static views may be null when that screen is not shown,
					// so each is checked before use.
					if(DownLoadActivity.pbDownload!=null)
					{
						DownLoadActivity.pbDownload.setProgress(progress);
					}
					if(DownLoadActivity.pro!=null)
					{
						setText(DownLoadActivity.pro, "已下载" + progress + "%");
					}
	
			} else if (Long.valueOf(downloadBytes) >= Long.valueOf(totalBytes)) {
				
				if(DownLoadActivity.pbDownload!=null)
				{
					DownLoadActivity.pbDownload.setProgress(100);
				}
				if(DownLoadActivity.pro!=null)
				{
					setText(DownLoadActivity.pro, "已下载" +100+ "%");
				}
				Intent intent = new Intent("updateBroad");
				intent.putExtra("normal", false);
				intent.putExtra("type",-2);
				intent.putExtra("downloadBytes",downloadBytes);
				intent.putExtra("progress",progress);
				getContext().sendBroadcast(intent);
				
			}

		}

	/** 计时器线程不能直接改界面，文字交给主线程设置 */
	private static void setText(final TextView view, final String text) {
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setText(text);
			}
		});
	}
	
	/**
	 * Compares the string from showUninstallAPKSignatures for the cache APK with getSign for the
	 * running app; a null from either side counts as a mismatch.
	 */
	boolean checkMd5() {
		
		System.out.println("包地址:"+fygame.getAppCache()+"/"
				+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
						strUrl.lastIndexOf("."))+"_"+version+".apk");
		
		String newMd5 = InstallAPKUtil
				.showUninstallAPKSignatures(fygame.getAppCache()+"/"
						+ strUrl.substring(strUrl.lastIndexOf("/") + 1,
								strUrl.lastIndexOf("."))+"_"+version+".apk");
		String nowMd5 = InstallAPKUtil.getSign(getContext());
		if(newMd5!=null&&nowMd5!=null&&newMd5.equals(nowMd5))
		{
			System.out.println("签名一致");
			return true;
		}
		else
		{
			System.out.println("签名不一致");
			return false;
		}

	}
	

	/**
	 * Closes the shared helper; the other methods only close the database handles they opened.
	 */
	public void closeDb()
	{
		if(dbHelper!=null)
		{
			dbHelper.close();
		}
	}

}
