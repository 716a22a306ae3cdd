/*
 * Inspects APK files and the running app's signature. An archive counts as installable when the
 * package manager can parse it. A signature is reported as the lowercase hex MD5 of the first
 * certificate, taken either from an APK on disk or from the installed package, so the two results
 * can be compared.
 */
package com.fy.game.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class InstallAPKUtil {

	/** 文件是否为可解析的安装包 */
	public static boolean getUninstallApkInfo(Context context, String filePath) {
		return context.getPackageManager().getPackageArchiveInfo(filePath, 0) != null;
	}

	/** 安装包签名证书的MD5，无签名或读取失败返回null */
	public static String showUninstallAPKSignatures(String apkPath) {
		try (JarFile jar = new JarFile(apkPath)) {
			byte[] buffer = new byte[8192];
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				// META-INF holds the signature files rather than signed content, so the first
				// ordinary file entry is used and the method returns right after it.
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				// 证书要在读完条目后才能取得
				try (InputStream in = jar.getInputStream(entry)) {
					while (in.read(buffer) != -1) {
					}
				}
				Certificate[] certs = entry.getCertificates();
				// Only the first certificate is hashed, and an unsigned entry gives null.
				return certs == null ? null : md5(certs[0].getEncoded());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 当前应用签名证书的MD5 */
	public static String getSign(Context context) {
		try {
			Signature[] signs = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			return signs == null || signs.length == 0 ? null : md5(signs[0].toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			// "%02x" keeps leading zeros, so each byte gives two characters and a 16-byte MD5
			// gives 32.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
