/*
 * Binds a mixed list to three row layouts keyed by item type. Type 0 is a title row, type 1 a
 * demand row with title and description, and type 2 a product row with image, name, description,
 * quota and rate. convert switches on getItemType and casts the item to the matching bean, so each
 * item's type must agree with its class. Any other type gets no binding. Product rows fill their
 * four text views through initItem.
 */
package com.sj.rpqb.ui.activity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.TextUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.model.DemandBean;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.model.TitleBean;

import java.util.List;

public class DetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public DetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_detail_title);
        addItemType(1, R.layout.item_detail_demand);
        addItemType(2, R.layout.item_detail_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A TitleBean that reported type 1, for example, would throw ClassCastException at the
        // cast below.
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_title, ((TitleBean)item).getTitle());
                break;
            case 1:
                DemandBean demandBean= (DemandBean) item;
                helper.setText(R.id.tv_title,demandBean.getTitle())
                      .setText(R.id.tv_des,demandBean.getDes());
                break;
            case 2:
                ProductBean productBean= (ProductBean) item;
                ImageView img= helper.getView(R.id.item_iv);
                AppImageLoader.displayImage(mContext,img,productBean.getImg());
                // The label before the quota is five characters long, the same as the 5 passed to
                // setSpsColor with the price color.
                CharSequence textQuota=TextUtil.setSpsColor("可借额度："+productBean.getQuota(),mContext.getResources().getColor(R.color.color_price),5);
                initItem(helper, productBean.getName(),productBean.getDesc(), textQuota, "参考利率："+productBean.getRate());
                break;
        }

    }
    /**
     * Arguments map to views by name, not by position: priceHint fills tv_price_hint and price
     * fills tv_price. For products, the rate text therefore goes to tv_price and the colored quota
     * to tv_price_hint.
     */
    public void initItem(BaseViewHolder helper, String title, CharSequence titleHint, CharSequence priceHint, String price) {
        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_title_hint, titleHint)
                .setText(R.id.tv_price, price)
                .setText(R.id.tv_price_hint, priceHint);
    }

}
