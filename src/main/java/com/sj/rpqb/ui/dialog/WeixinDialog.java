/*
 * Shows a prompt whose search button launches the app with package com.tencent.mm and whose close
 * icon dismisses the prompt. createDialog builds the dialog four fifths of the screen wide and
 * must run before showDialog or dissmiss. The listener field can be set and read through its
 * getter and setter.
 */
package com.sj.rpqb.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;

public class WeixinDialog {

    Dialog dialog;
    SureOnClickLister sureOnClickLister;
    Context mContext;

    public interface SureOnClickLister {
        void sure(String[] money, String[] date, String[] person);
    }

    public WeixinDialog(Context context) {
        this.mContext = context;
    }

    public WeixinDialog createDialog() {
        dialog = new Dialog(mContext, R.style.Base_Dialog1);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dailog_weixin, null);
        v.findViewById(R.id.tv_search).setOnClickListener(view -> startWeixin());
        v.findViewById(R.id.iv_close).setOnClickListener(view -> dissmiss());
        dialog.setContentView(v);// 设置布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Same width rule as the update dialog: widthPixels * 4 / 5, for example 864 px on a 1080
        // px screen.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 启动微信
     */
    private void startWeixin() {
        Intent intent;
        try {
            // An explicit component targets that app's launcher activity. FLAG_ACTIVITY_NEW_TASK
            // lets startActivity work when mContext is not an Activity.
            intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void dissmiss() {
        // Guarded so that dismissing an already hidden dialog does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public SureOnClickLister getSureOnClickLister() {
        return sureOnClickLister;
    }

    public void setSureOnClickLister(SureOnClickLister sureOnClickLister) {
        this.sureOnClickLister = sureOnClickLister;
    }

}
