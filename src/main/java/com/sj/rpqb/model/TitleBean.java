/*
 * Immutable section heading row, item type 0 in the multi-type list next to DemandBean and
 * ProductBean.
 */
package com.sj.rpqb.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TitleBean implements MultiItemEntity {
    private final String title;

    public TitleBean(String title) { this.title = title; }

    @Override
    public int getItemType() { return 0; }

    public String getTitle() { return title; }
}
