/*
 * Shows an update prompt with the new version and release notes, and can switch it into a
 * download-progress mode. createDialog builds an AlertDialog four fifths of the screen wide. When
 * isCompel is true, the dialog cannot be cancelled and back presses are swallowed with a toast.
 * The update button calls sureUpGrade with this instance, so the listener can drive
 * showProgressBar, upDateProgressbar and hideProgressBar. Every method except the setter needs
 * createDialog to have run.
 */
package com.sj.rpqb.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;

public class UpdateDialog {
    String version;
    String content;
    Context mContext;
    AlertDialog alertDialog;
    boolean isCompel;
    IsUpGradeListener isUpGradeListener;
    TextView tvContent;
    TextView btnSure;
    TextView tvTitle;
    ProgressBar progressBar;

    /**
     * Only the tv_sure id reacts. The dialog is not closed here, so the listener decides whether
     * to dismiss it or to show progress.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_sure) {
                if (isUpGradeListener != null) {
                    isUpGradeListener.sureUpGrade(UpdateDialog.this);
                }
            }
        }
    };

    public interface IsUpGradeListener {
        void sureUpGrade(UpdateDialog updateDialog);

        void noUpGrade(UpdateDialog updateDialog);
    }

    public UpdateDialog(Context context, String version, String content, boolean isCompel) {
        // Turns each two-character sequence of a backslash and "n" into a real line break, so
        // notes sent as "a\nb" show on two lines. content must not be null, because replace is
        // called on it.
        this.content = content.replace("\\n", "\n");
        this.version = version;
        this.mContext = context;
        this.isCompel = isCompel;
    }

    public UpdateDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dailog_update, null);
        TextView tvNewVersion = v.findViewById(R.id.tv_new_version);
        tvContent = v.findViewById(R.id.tv_content);
        tvNewVersion.setText(version);
        tvContent.setText(content);
        btnSure = v.findViewById(R.id.tv_sure);
        tvTitle = v.findViewById(R.id.tv_title);
        progressBar = v.findViewById(R.id.progressBar);
        btnSure.setOnClickListener(onClickListener);
        builder.setView(v);
        alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer math with the multiplication first; for example, a 1080 px wide screen gives
        // 1080 * 4 / 5 = 864 px.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        // With a forced update, neither the back key nor an outside touch cancels the dialog.
        alertDialog.setCancelable(!isCompel);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the back key, so the forced dialog stays open and the
                // toast explains why. Returning false leaves the normal handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 强制更新时拦截返回键
                    if (isCompel) {
                        ToastUtil.show("点击更新，发现更多有趣的");
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        return this;
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void dissmiss() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void setIsUpGradeListener(IsUpGradeListener isUpGradeListener) {
        this.isUpGradeListener = isUpGradeListener;
    }

    /**
     * The button is disabled and hidden so that a second download cannot be started while one
     * runs, and an outside touch no longer closes the dialog.
     */
    public void showProgressBar() {
        tvContent.setVisibility(View.VISIBLE);
        tvTitle.setText("正在下载新版本...");
        btnSure.setEnabled(false);
        btnSure.setVisibility(View.GONE);
        btnSure.setText("更新中...");
        progressBar.setVisibility(View.VISIBLE);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Leaves download mode after a failed download: the button shows again so the update can be
     * started once more.
     */
    public void hideProgressBar() {
        tvTitle.setText("发现新版本");
        btnSure.setEnabled(true);
        btnSure.setVisibility(View.VISIBLE);
        btnSure.setText("立即更新");
        // Progress is reset to 0 so the next attempt starts from an empty bar. Outside-touch
        // cancel stays off after showProgressBar.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }

    public void upDateProgressbar(int progress) {
        // The value is measured against the bar's maximum, which this class never sets.
        progressBar.setProgress(progress);
    }
}
