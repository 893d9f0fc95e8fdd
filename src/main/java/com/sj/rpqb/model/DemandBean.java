/*
 * Immutable title-and-description row for a multi-type list adapter, which picks a layout by
 * getItemType.
 */
package com.sj.rpqb.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DemandBean implements MultiItemEntity {
    private final String title;
    private final String des;

    public DemandBean(String title, String des) {
        this.title = title;
        this.des = des;
    }

    /**
     * Type 1, between TitleBean's 0 and ProductBean's 2.
     */
    @Override
    public int getItemType() { return 1; }

    public String getTitle() { return title; }

    public String getDes() { return des; }
}
