/*
 * Reads a whole stream as text and closes it. Lines are split on any line ending and rejoined with
 * "\n", so "a\r\nb" becomes "a\nb\n", with a newline after the last line too. Bytes are decoded
 * with the platform default charset. On an IOException it returns whatever was read before the
 * error.
 */
package com.zenbeto.huimiao.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 字符串操作类
 * 
 */
public class StringUtils {
	
	 /**
     * 将输入流转换成字符串
     * 
     * @param is
     * @return
     */
    public static String convertStreamToString(InputStream is) {
		         BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		         StringBuilder sb = new StringBuilder();
		         String line = null;
		         try {
		             while ((line = reader.readLine()) != null) {
		                 sb.append(line + "\n");
		             }
		         } catch (IOException e) {
		             e.printStackTrace();
		         } finally {
		             try {
		                 is.close();
		             } catch (IOException e) {
		                 e.printStackTrace();
		             }
		        }
		         return sb.toString();
    }
}
