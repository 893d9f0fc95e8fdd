/*
 * What a presenter can ask of its screen: show or stop the loading dialog, and show short
 * messages.
 */
package com.sj.rpqb.mvp;

public interface BaseView {
    void showLoadingDialog();

    void stopLoadingDialog();

    void showMessage(String msg);
}
