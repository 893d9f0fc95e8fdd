/*
 * Pairs the feedback view, told by setSuccess when an upload succeeds, with a presenter whose
 * commit uploads content, qq and image paths.
 */
package com.sj.rpqb.ui.activity.feelback;

import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

import java.util.List;

public class FeelBackContract {
    interface View extends BaseView {
        void setSuccess();
    }

    interface Presenter extends BasePresenter<FeelBackContract.View> {
        void commit(String content, String qq, List<String> imageList);
    }
}
