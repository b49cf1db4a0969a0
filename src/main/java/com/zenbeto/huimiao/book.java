/*
 * Entity for one row of the BOOK table as read and written by bookDao, with one field per column
 * and plain getters and setters. bookDao.readEntity either builds objects through the all-field
 * constructor or updates existing ones in place through the setters.
 */
package com.zenbeto.huimiao;

/** A row of table BOOK. The numeric fields are boxed so that null stays distinct from 0. */
public class book {
    private Integer id;
    private Integer islock;
    private String name;
    private Integer pid;
    private Integer price;
    private Integer totalround;
    private String url;

    /**
     * The arguments follow the column order id, islock, name, pid, price, totalround, url, the
     * same order bookDao reads the cursor in. Swapping two Integer arguments still compiles but
     * puts the values in the wrong columns.
     */
    public book(Integer id, Integer islock, String name, Integer pid, Integer price, Integer totalround, String url) {
        this.id = id;
        this.islock = islock;
        this.name = name;
        this.pid = pid;
        this.price = price;
        this.totalround = totalround;
        this.url = url;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIslock() {
        return islock;
    }

    public void setIslock(Integer islock) {
        this.islock = islock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getTotalround() {
        return totalround;
    }

    public void setTotalround(Integer totalround) {
        this.totalround = totalround;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
