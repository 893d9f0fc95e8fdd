/*
 * Gson-filled roll entry from the home reply, with money kept as the string sent.
 */
package com.sj.rpqb.model;

public class RollBean {
    private String name;
    private String img;
    private String str;
    private String money;
    private String url;

    public String getName() { return name; }

    public String getImg() { return img; }

    public String getStr() { return str; }

    public String getMoney() { return money; }

    public String getUrl() { return url; }
}
