/*
 * Filter chip state: id, des and data are fixed at construction, and check is the only value that
 * changes.
 */
package com.sj.rpqb.model;

/** A filter chip: label des, request value data. */
public class TagBean {
    private final int id;
    private final String des;
    private final String data;
    /**
     * Toggled through setCheck to mark whether the chip is selected.
     */
    private boolean check;

    public TagBean(int id, String des, String data, boolean check) {
        this.id = id;
        this.des = des;
        this.data = data;
        this.check = check;
    }

    public int getId() { return id; }

    public String getDes() { return des; }

    public String getData() { return data; }

    public boolean isCheck() { return check; }

    public void setCheck(boolean check) { this.check = check; }
}
