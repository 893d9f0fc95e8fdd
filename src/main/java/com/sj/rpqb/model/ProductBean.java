/*
 * Gson-filled product, item type 2 in the multi-type list; id and category_id are parsed but have
 * no getter.
 */
package com.sj.rpqb.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** apply and datum are JSON array strings. */
public class ProductBean implements MultiItemEntity {
    private int id;
    private String name;
    private String img;
    private String desc;
    /**
     * person is parsed as an int, while quota, rate and term stay strings as sent.
     */
    private int person;
    private String quota;
    private String rate;
    private String term;
    /**
     * The underscore name matches the lend_time key directly, because Gson maps by field name when
     * no SerializedName is given.
     */
    private String lend_time;
    private String url;
    private String apply;
    private String datum;
    private int category_id;

    @Override
    public int getItemType() { return 2; }

    public String getName() { return name; }

    public String getImg() { return img; }

    public String getDesc() { return desc; }

    public int getPerson() { return person; }

    public String getQuota() { return quota; }

    public String getRate() { return rate; }

    public String getTerm() { return term; }

    public String getLend_time() { return lend_time; }

    public String getUrl() { return url; }

    public String getApply() { return apply; }

    public String getDatum() { return datum; }
}
