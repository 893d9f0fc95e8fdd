/*
 * Detail reply: info is the requested product, and nominate is a further list of products returned
 * with it.
 */
package com.sj.rpqb.model;

import java.util.List;

public class ProductDetailModel extends BaseModel<ProductDetailModel.DataBean> {
    public static class DataBean {
        private ProductBean info;
        private List<ProductBean> nominate;

        public ProductBean getInfo() { return info; }

        public List<ProductBean> getNominate() { return nominate; }
    }
}
