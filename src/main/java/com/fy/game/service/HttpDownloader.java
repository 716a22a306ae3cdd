/*
 * Fetches a text resource with an HTTP GET and returns its body as one string. The constructor
 * checks the active network once. On a mobile connection whose APN is cmwap, ConnectType becomes
 * CMWAP, and download then sends each request through a fixed carrier proxy, passing the real host
 * in an X-Online-Host header. A non-200 response, or an exception before reading starts, yields an
 * empty string.
 */
package com.fy.game.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 此类中封装了向网络端发送GET请求并得到回应的操作。
 */
public class HttpDownloader {
	private URL url;
	public HttpURLConnection urlConn = null;
	/**
	 * Stays CMNET unless getType sees a cmwap APN; it is set only during construction, so a later
	 * network change is not picked up.
	 */
	public String ConnectType = "CMNET";
	private Context context = null;

	public HttpDownloader(Context c) {
		context = c;
		getType();
	}

	/**
	 * 根据URL网络地址下载文件，前提是这个文件当中的内容是文本，函数的返回值就是文件当中的内容
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		BufferedReader buffer = null;

		try {
			url = new URL(urlStr);

			Proxy.getDefaultHost();
			if (ConnectType.equals("CMWAP")) {
				int contentBeginIdx = urlStr.indexOf('/', 7);
				StringBuffer urlStringBuffer = new StringBuffer(
						"http://10.0.0.172:80");// 设置移动网的代理接口和端口号
				urlStringBuffer.append(urlStr.substring(contentBeginIdx));

				URL urltemp = new URL(urlStringBuffer.toString());
				urlConn = (HttpURLConnection) urltemp.openConnection();
				urlConn.setRequestProperty("X-Online-Host",
						urlStr.substring(7, contentBeginIdx));// 调用代理，设置
			} else {
				urlConn = (HttpURLConnection) url.openConnection();
			}

			urlConn.setRequestProperty("Accept", "*/*");

			urlConn.setRequestProperty("Pragma", "No-cache");
			urlConn.setRequestProperty("Cache-Control", "no-cache");
			urlConn.setRequestProperty("connection", "keep-alive");
			urlConn.setRequestProperty("accept-charset", "utf-8");

			// Only a 200 response is read; any other code leaves sb empty.
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 得到输入流
				InputStream is = urlConn.getInputStream();
				buffer = new BufferedReader(new InputStreamReader(is));
				// 从缓存中一行一行读出字符串
				String line = null;
				// readLine drops line terminators, so multi-line text comes back joined with no
				// separators.
				while ((line = buffer.readLine()) != null) {
					sb.append(line);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		// 关闭流和连接
		if (buffer != null) {
			// If closing fails, a fixed message is returned in place of the body.
			try {
				buffer.close();
			} catch (IOException e) {
				e.printStackTrace();
				return "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04f4\ufffd\ufffd\ufffd.";
			}
		}
		try {
			urlConn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (buffer != null) {
			try {
				buffer.close();
			} catch (IOException e) {
				e.printStackTrace();
				return "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04f4\ufffd\ufffd\ufffd.";
			}
		}
		if (urlConn != null) {
			urlConn.disconnect();
		}
		if (buffer != null) {
			try {
				buffer.close();
			} catch (IOException e) {
				e.printStackTrace();
				return "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04f4\ufffd\ufffd\ufffd.";
			}
		}
		try {
			urlConn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns true for wifi or mobile and false otherwise; the constructor ignores the result and
	 * uses only the change to ConnectType.
	 */
	private Boolean getType() {
		Boolean result = false;
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conn == null) {
			result = false;
			return result;
		}

		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null) {
			result = false;
			return result;
		}

		String type = info.getTypeName();
		if (type == null) {
			result = false;
		} else {
			type = type.toLowerCase();

			if (type.equals("wifi")) {
				result = true;
			} else if (type.equals("mobile")) {
				String apn = info.getExtraInfo();
				System.out.println("APN=" + apn);

				// This is an exact, case-sensitive match, so only the APN string cmwap selects the
				// proxy route.
				if (apn != null && apn.equals("cmwap")) {
					ConnectType = "CMWAP";
				}
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}
}
