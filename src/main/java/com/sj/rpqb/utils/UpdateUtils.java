/*
 * Checks a server for a newer app version, shows an update dialog, asks for storage permissions,
 * downloads the APK into the public Downloads folder with progress, and opens the installer only
 * if the file has the same package name and signatures as the running app. The version check
 * stores the URL and creates the dialog, and the dialog's confirm button leads on to the
 * permission request and then the download. outputFile, url, upgradeDialog and downloadPercent are
 * shared across these callbacks. The context is cast to BaseActivity and Activity, so it must be a
 * BaseActivity.
 */
package com.sj.rpqb.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jph.takephoto.uitl.TConstant;
import com.leo.sys.base.AppContext;
import com.leo.sys.net.loadInterceptor.ProgressListener;
import com.leo.sys.utils.AppUtils;
import com.leo.sys.utils.IntentUtils;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.model.VersionModel;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.ui.dialog.UpdateDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;

public class UpdateUtils {

    public static final String LAST_TIME = "last_time";
    /**
     * Holds only the version-check subscription, which onDestory disposes.
     */
    Disposable disposable;
    /**
     * True for a check the user started: a loading dialog is shown, and a toast appears when no
     * newer version exists.
     */
    boolean isShowDialog = false;
    /**
     * Created on the first newer version found; later checks show it again without calling the
     * server.
     */
    UpdateDialog upgradeDialog;
    String url;
    Context context;
    /**
     * Last percentage sent to the progress bar; set back to 0 after a failed download.
     */
    int downloadPercent;
    private File outputFile;

    public UpdateUtils(Context context) {
        this.context = context;
    }


    /**
     * Silent check: no loading dialog and no toast when already up to date.
     */
    public void checkIsUpdate() {
        checkIsUpdate(false);
    }

    public void checkIsUpdate(boolean isShowDialog) {
        // Once a dialog exists, the method returns here, so no request is made and the new
        // isShowDialog value is ignored.
        if (upgradeDialog != null) {
            upgradeDialog.showDialog();
            return;
        }
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            ((BaseActivity) context).showLoadDialog();
        }
        NetUtils.subScribe(NetUtils.getApi().checkVersion(), new Observer<VersionModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(VersionModel value) {
                ((BaseActivity) context).stopLoadDialog();
                // Only code 1 with non-null data goes on; any other response ends the check with
                // no message.
                if (value.getCode() == 1) {
                    VersionModel.DataBean bean = value.getData();
                    if (bean != null) {
                        // 3 is the version code of this build
                        if (bean.getVersionCode() > 3) {
                            showUpDialog(bean);
                        } else if (UpdateUtils.this.isShowDialog) {
                            ToastUtil.show("已经是最新版本");
                        }
                    }
                }

            }

            // Errors only close the loading dialog and show no message.
            @Override
            public void onError(Throwable e) {
                ((BaseActivity) context).stopLoadDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The URL is saved for download(); a force value of 1 is passed to the dialog as true.
     */
    private void showUpDialog(VersionModel.DataBean bean) {
        this.url = bean.getSource();
        upgradeDialog = new UpdateDialog(context
                , bean.getVersionName(), bean.getMsgX(), bean.getForce() == 1);
        upgradeDialog.createDialog();
        upgradeDialog.setIsUpGradeListener(new UpdateDialog.IsUpGradeListener() {
            @Override
            public void sureUpGrade(UpdateDialog dialog) {
                // Confirming starts the permission request, which leads to the download once
                // granted.
                initCheckPermissions();
            }

            @Override
            public void noUpGrade(UpdateDialog dialog) {
                dialog.dissmiss();
            }
        });
        upgradeDialog.showDialog();
    }

    /**
     * 检查权限
     */
    public void initCheckPermissions() {
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        // granted is true only when both storage permissions are granted.
                        if (granted) {
                            // The progress bar is shown before the download starts, so the first
                            // progress update has a bar to fill.
                            progressBarDialog();
                            download();
                        } else {
                            ToastUtil.show("请前去设置页面开启相应的权限");
                        }
                    }
                });

    }

    public void onDestory() {
        if (disposable != null) disposable.dispose();
    }

    public void progressBarDialog() {
        upgradeDialog.showProgressBar();
    }

    private void download() {
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                LogUtil.v("bytesRead" + bytesRead + "contentLength" + contentLength);
                // The division is done in long arithmetic, so the result is already whole: 512 of
                // 2048 bytes gives 25, and 1023 of 2048 gives 49.
                float rawPercent = bytesRead * 100L / contentLength;
                LogUtil.v(rawPercent);
                double floor = Math.floor(rawPercent);
                LogUtil.v(floor);
                int percent = (int) floor;
                LogUtil.v(percent);
                // Only forward progress updates the bar; while the value is 0, every update is
                // passed on.
                if (downloadPercent == 0 || percent > downloadPercent) {
                    downloadPercent = percent;
                    upgradeDialog.upDateProgressbar(downloadPercent);
                }
            }
        };


        // The timestamp gives each attempt a new file name, made of the app name, the current
        // milliseconds and ".apk".
        outputFile = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppUtils.getAppName() + System.currentTimeMillis() + ".apk");
        if (outputFile.exists()) {
            outputFile.delete();
        }
        NetUtils.downloadAPK(url, outputFile, progressListener
                , new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(File value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed download goes through the same check as a finished one, so a
                        // file that fails it is deleted.
                        downloadCompleted();
                        // The dialog leaves download mode, so the update can be started again.
                        downloadPercent = 0;
                        upgradeDialog.hideProgressBar();
                        ToastUtil.show("下载失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        downloadCompleted();
                    }
                });
    }

    /**
     * Opens the installer only when the file exists and passes isSignedLikeThisApp; otherwise any
     * file that is present is deleted. The file provider authority comes from TConstant for the
     * app context.
     */
    private void downloadCompleted() {
        if (outputFile == null || !outputFile.exists() || !isSignedLikeThisApp(outputFile)) {
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
            return;
        }
        Intent intentInstall = IntentUtils.getInstallAppIntent(outputFile
                , TConstant.getFileProviderName(AppContext.appContext));
        context.startActivity(intentInstall);
    }

    /**
     * Returns true only if the archive can be parsed, has signatures, names the running app's
     * package, and its signature array equals the installed one element by element and in order;
     * an uninstalled package gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



}
