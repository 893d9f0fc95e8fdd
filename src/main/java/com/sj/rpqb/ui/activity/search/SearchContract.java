/*
 * Pairs the search screen's callbacks (pay parameters, reportId, send result) with the presenter
 * actions that trigger them (createOrder, sendCode).
 */
package com.sj.rpqb.ui.activity.search;

import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

import java.util.Map;

public class SearchContract {
    interface View extends BaseView {
        void sendSuccess();

        void setSecret(String reportId);

        void createSuccess(String payParams);

        void payByWeixin(String result);
    }

    interface Presenter extends BasePresenter<View> {
        void sendCode(String api);

        void createOrder(Map<String, Object> params);
    }

}
