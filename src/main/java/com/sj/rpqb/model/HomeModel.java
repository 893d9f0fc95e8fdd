/*
 * Home screen reply whose data bundles four lists: banners, categories, products and roll entries.
 */
package com.sj.rpqb.model;

import java.util.List;

public class HomeModel extends BaseModel<HomeModel.DataBean> {
    /**
     * Gson leaves any list null when the reply omits its key, so callers must check for null.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private List<CategoryBean> category;
        private List<ProductBean> product;
        private List<RollBean> roll;

        public List<BannerBean> getBanner() { return banner; }

        public List<CategoryBean> getCategory() { return category; }

        public List<ProductBean> getProduct() { return product; }

        public List<RollBean> getRoll() { return roll; }
    }
}
