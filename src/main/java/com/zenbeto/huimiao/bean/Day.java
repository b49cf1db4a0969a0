package com.zenbeto.huimiao.bean;

/**
 * One cell of the check-in calendar: either a weekday title, or a day (dayOfMonth 0 is a blank
 * cell). dayOfWeek runs Monday=1 to Sunday=7; dayOfYear is the date text.
 */
public class Day {
    public String weekTile;
    /**
     * 0 marks a blank padding cell; check it before drawing a day.
     */
    public int dayOfMonth;
    public int dayOfWeek;
    public String dayOfYear;
    public boolean isCheckIn;

    public Day() {
    }

    public Day(String weekTile) {
        this.weekTile = weekTile;
    }
}
