/*
 * Reads and writes UTF-8 text files in the directory from fygame.getFyCache, creating it and the
 * other cache directories before each write. Read and write errors are printed and swallowed, so
 * callers see null or simply no file.
 */
package com.fy.game.util;

import com.fy.game.fygame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/** 创建游戏缓存目录 */
	public static void createFyFile() {
		for (String dir : new String[] { fygame.getAppCache(), fygame.getPicCache(),
				fygame.getThirdCache(), fygame.getFyCache() }) {
			new File(dir).mkdirs();
		}
	}

	/** 读取缓存目录下的文本，没有则返回null */
	public static String getInfo(String name) {
		File file = new File(fygame.getFyCache(), name);
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			// A single read may return fewer bytes than requested, so the loop keeps filling from
			// the current offset until the array is full.
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			return new String(data, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 保存文本到缓存目录 */
	public static void saveInfo(String name, String text) {
		// Creating the directories first lets a save work on a first run or after the cache was
		// removed.
		createFyFile();
		try (FileOutputStream out = new FileOutputStream(new File(fygame.getFyCache(), name))) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
