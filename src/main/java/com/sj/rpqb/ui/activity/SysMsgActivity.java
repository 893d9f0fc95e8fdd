/*
 * Shows the system messages as a paged, pull-to-refresh list built on BaseListActivity, which
 * calls these hooks to fetch a page, take the rows out of the response, fill each row and decide
 * whether another page follows.
 */
package com.sj.rpqb.ui.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseListActivity;
import com.sj.rpqb.model.SysMsgModel;
import com.sj.rpqb.net.NetUtils;

import io.reactivex.Observable;

import java.util.List;

public class SysMsgActivity extends BaseListActivity<SysMsgModel, SysMsgModel.DataBean.ListBean> {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    protected CharSequence getToolBarTitle() {
        return "系统消息";
    }

    @Override
    protected List<SysMsgModel.DataBean.ListBean> getData(SysMsgModel sysMsgModel) {
        return sysMsgModel.getData().getList();
    }

    @Override
    public void initDefaultConvert(BaseViewHolder helper, SysMsgModel.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreate_time())
        ;
    }

    @Override
    public Observable<SysMsgModel> getObservable() {
        // page is a base-class field; each request asks the server for that page number.
        return NetUtils.getApi().getSysMessage(page);
    }

    @Override
    protected boolean hasMorePages(SysMsgModel sysMsgModel) {
        // Only a page of exactly 30 rows counts as full and keeps paging; for example, 30 rows
        // returned continues, while 12 rows ends the list.
        return sysMsgModel.getData().getList().size() == 30;
    }

    @Override
    protected int getNexPage(SysMsgModel sysMsgModel) {
        return page + 1;
    }

    @Override
    public void initDecoration() {
    }

    @Override
    public int getDefaultItemId() {
        return R.layout.item_sys_msg;
    }
}
