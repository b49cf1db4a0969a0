package com.zenbeto.huimiao.bean;

/**
 * One row of the unit table; pid is the chapter the unit belongs to.
 */
public class Unit {
    public long id;
    /**
     * Units of one chapter share this value.
     */
    public long pid;
    public String unit_name;
}
