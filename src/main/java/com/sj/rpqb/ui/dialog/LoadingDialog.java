/*
 * Wraps a loading Dialog that has a text label. The constructor only stores the context.
 * createDialog must run before setTitle, show, stop or isShowing, because those methods use the
 * dialog and label that it creates.
 */
package com.sj.rpqb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sj.rpqb.R;

public class LoadingDialog {

    Context mContext;
    Dialog dialog;
    TextView textView;
    AnimationDrawable animationDrawable;

    public LoadingDialog(Context context) {
        this.mContext = context;
    }

    public LoadingDialog createDialog() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        dialog = new Dialog(mContext, R.style.Loading_Dialog); // 创建自定义样式dialog
        textView = v.findViewById(R.id.dialog_loading_textView);
        dialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        dialog.setContentView(v);// 设置布局
        // Returns this so that creation can be chained onto the constructor.
        return this;
    }

    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    public void show() {
        dialog.show();
    }

    public void stop() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
