package com.sj.rpqb.model;

/** data is the new head image URL. */
public class HeaderModel extends BaseModel<String> {
}
