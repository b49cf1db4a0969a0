/*
 * Reads and writes string key-value pairs in the properties file at DataStoreUtil.PropertiesPath.
 * Each method first calls makeExist, so a missing file is created empty rather than causing a
 * not-found error. GetValueByKey and WriteProperties load the whole file on each call.
 * WriteProperties then rewrites the whole file with one key changed, so there is no cached state
 * between calls.
 */
package com.zenbeto.huimiao.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

public class HistoryWordIdProperties {

	/**
	 * 通过key获得value的方法
	 */
	public static String GetValueByKey(String key) {
		makeExist();
		Properties pps = new Properties();
		InputStream in = null;
		String value = null;
		try {
			in = new BufferedInputStream(new FileInputStream(
					DataStoreUtil.PropertiesPath));
			pps.load(in);
			// Returns null both when the key is absent and, via the catch below, when the file
			// cannot be read, so callers cannot tell the two cases apart.
			value = pps.getProperty(key);
			System.out.println(key + " = " + value);
			return value;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 获得全部的key，value遍历
	 * 
	 * @throws IOException
	 */
	public static void GetAllProperties() throws IOException {
		makeExist();
		Properties pps = new Properties();
		InputStream in = new BufferedInputStream(new FileInputStream(DataStoreUtil.PropertiesPath));
		pps.load(in);
		Enumeration<?> en = pps.propertyNames(); // 得到所有键名

		while (en.hasMoreElements()) {
			String strKey = (String) en.nextElement();
			String strValue = pps.getProperty(strKey);
			System.out.println(strKey + "=" + strValue);
		}
	}

	public static void WriteProperties(String pKey, String pValue)
			throws IOException {
		makeExist();
		Properties pps = new Properties();

		// The load must finish before the FileOutputStream below is opened, because opening it
		// truncates the file; swapping these steps would lose every other key.
		InputStream in = new FileInputStream(DataStoreUtil.PropertiesPath);
		// 从输入流中读取属性列表（键和元素对）
		pps.load(in);
		OutputStream out = new FileOutputStream(
				DataStoreUtil.PropertiesPath);
		pps.setProperty(pKey, pValue);
		// 以适合使用 load 方法加载到 Properties 表中的格式，
		// 将此 Properties 表中的属性列表（键和元素对）写入输出流
		pps.store(out, "Update " + pKey + " name");
		in.close();
		out.close();
	}

	/**
	 * 判断properties文件是否存在
	 */
	public static void makeExist() {
		File file = new File(DataStoreUtil.PropertiesPath);
		if (!file.exists()) {
			try {
				// A failure to create the file is only printed, so the FileInputStream calls that
				// follow then throw.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除properties文件
	 */
	public static void deleteProperties() {
		File file = new File(DataStoreUtil.PropertiesPath);
		if (file.exists()) {
			try {
				// The boolean result of delete is ignored, so a failed delete is silent; the next
				// makeExist call only creates the file when it is missing.
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
