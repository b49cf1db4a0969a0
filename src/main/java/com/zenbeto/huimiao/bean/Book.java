package com.zenbeto.huimiao.bean;

/**
 * One row of the book table; totalround is the number of chapters and url the book's word table
 * name.
 */
public class Book {
    public int id;
    public int islock;
    public String name;
    public int pid;
    public int price;
    /**
     * Chapter count; chapters are numbered 8 to totalround + 7.
     */
    public int totalround;
    public String url;
}
