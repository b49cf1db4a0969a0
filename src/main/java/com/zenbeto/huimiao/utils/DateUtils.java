/*
 * Counts the days between two yyyy-MM-dd strings, endDate minus startDate. The result is negative
 * when endDate comes first, and text that does not parse throws ParseException.
 */
package com.zenbeto.huimiao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {

    /** 两个 yyyy-MM-dd 日期相差的天数（endDate 减 startDate） */
    public static int daysBetween(String startDate, String endDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long diff = format.parse(endDate).getTime() - format.parse(startDate).getTime();
        // 四舍五入，夏令时切换的日子也不会少算一天
        return (int) Math.round(diff / (24 * 3600 * 1000.0));
    }
}
