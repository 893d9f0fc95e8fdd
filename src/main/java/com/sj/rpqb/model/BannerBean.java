/*
 * Gson-filled banner entry; id is parsed but has no getter, so it goes unread.
 */
package com.sj.rpqb.model;

public class BannerBean {
    private int id;
    private String name;
    private String img;
    private String url;

    public String getName() { return name; }

    public String getImg() { return img; }

    public String getUrl() { return url; }
}
