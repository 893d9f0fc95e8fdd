/*
 * Gson-filled category; with no setters, its id, name and img come only from parsing.
 */
package com.sj.rpqb.model;

public class CategoryBean {
    private int id;
    private String name;
    private String img;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getImg() { return img; }
}
