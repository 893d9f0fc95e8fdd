/*
 * Product-list reply shared by getMarketData, searchProduct and getProduct.
 */
package com.sj.rpqb.model;

import java.util.List;

public class MarketModel extends BaseModel<List<ProductBean>> {
}
