package com.zenbeto.huimiao;

/** A row of table UNIT. The numeric fields are boxed so that null stays distinct from 0. */
public class unit {
    private Long id;
    private Long pid;
    private String unit_name;

    /**
     * Any argument may be null. id is an ordinary column here, not the table key, and unitDao
     * reads each NULL column as null.
     */
    public unit(Long id, Long pid, String unit_name) {
        this.id = id;
        this.pid = pid;
        this.unit_name = unit_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
