/*
 * Finds and colours a target word inside example sentences, for display in Android text views.
 * findVal and matchLetter do a rough letter-overlap search. changeTextColor colours the first
 * exact occurrence. getExampleSpan walks space-separated words to find a close spelling and
 * colours it.
 */
package com.zenbeto.huimiao.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextUtils {

	/**
	 * Ties keep the earlier word, and when no word shares any letter it returns the first token.
	 */
	public static String findVal(String letter, String example) {
		String[] exletter = example.split(" ");
		int max_num = 0;
		int max_index = 0;
		for (int i = 0; i < exletter.length; i++) {
			String exword = exletter[i];
			int match_num = matchLetter(letter, exword);
			if (match_num > max_num) {
				max_num = match_num;
				max_index = i;
			}
		}
		return exletter[max_index];
	}

	/**
	 * Counts positions i below both lengths where letter's character appears anywhere in exword.
	 * "cat" against "act" gives 3; "cats" against "at" checks only "c" and "a" and gives 1.
	 */
	public static int matchLetter(String letter, String exword) {
		int num = 0;
		for (int i = 0; i < exword.length() && i < letter.length(); i++) {
			if (exword.indexOf(letter.charAt(i)) != -1) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 高亮词语
	 * 
	 * @param content
	 * @param checkStr
	 * @param color
	 */
	public static SpannableStringBuilder changeTextColor(String content,
			String checkStr, String color) {
		int startIndex;
		int endIndex;
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// Only the first occurrence is coloured; an empty color means red, and any other value
		// must be a format that Color.parseColor accepts.
		if (content.contains(checkStr)) {
			startIndex = content.indexOf(checkStr);
			endIndex = startIndex + checkStr.length();
			style.setSpan(new ForegroundColorSpan(
					android.text.TextUtils.isEmpty(color) ? Color.RED : Color
							.parseColor(color)), startIndex, endIndex,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}

	/**
	 * 多个词语查找样式转变
	 * 
	 * @param str
	 * @param wordName
	 * @return
	 */
	public static SpannableString getExampleSpan(String str, String wordName) {
		SpannableString spannableString = new SpannableString(str);
		int startIndex = 0;
		int endIndex = 0;
		String[] words = str.split(" ");
		for (String word : words) {
			// startIndex assumes exactly one space between words, so it stays aligned with str
			// only for single-spaced text.
			if (word.length() == 1) {
				startIndex = startIndex + word.length() + 1;
			} else {
				int num = 0;
				if (word.equals(wordName) || word.contains(wordName)
						|| wordName.contains(word)) {
					endIndex = startIndex + word.length();
					break;
				}
				int i = 0;
				int l = wordName.length() < word.length() ? wordName.length() : word.length();
				for (; i < l; i++) {
					String wordChar = String.valueOf(wordName.charAt(i));
					String exampleChar = String.valueOf(word.charAt(i));
					if (wordChar.equals(exampleChar)) {
						num++;
					}
				}
				// Allows one mismatched position: wordName "run" against "ran" matches at "r" and
				// "n", and 2 ≥ 2, so "ran" is coloured.
				if (num >= wordName.length() - 1) {
					endIndex = startIndex + word.length();
					break;
				} else {
					startIndex = startIndex + word.length() + 1;
				}
			}
		}
		if (endIndex >= str.length()) {
			endIndex = str.length() - 1;
		}
		// endIndex stays 0 when nothing matched, so no span is set.
		if (endIndex != 0 && startIndex <= endIndex) {
			if(endIndex >= 0 && startIndex >= 0)
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b4c")), startIndex, endIndex,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return spannableString;

	}
}
