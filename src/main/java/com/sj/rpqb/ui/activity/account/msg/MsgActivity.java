/*
 * Runs the personal-settings screen. It shows the cached user's nickname and avatar, lets the user
 * replace the avatar from the camera or the gallery with a 600 by 600 crop, and saves an edited
 * nickname. A picked avatar arrives in setImagePath, which starts the upload in MsgPresenter and
 * shows the image at once. The save text first runs isRegex, then disables itself and calls
 * saveMsg. The presenter answers through upMsgSuccess or upFail, which post a UserUpDateEvent or
 * re-enable the save text.
 */
package com.sj.rpqb.ui.activity.account.msg;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.model.CropOptions;
import com.leo.sys.utils.ToastUtil;
import com.leo.sys.utils.UriUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.event.UserUpDateEvent;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.mvp.TakeMvpBaseActivity;
import com.sj.rpqb.ui.dialog.BottomSheetRecyclerDialog;
import com.sj.rpqb.ui.widget.CuToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: $我的个人设置
 */
public class MsgActivity extends TakeMvpBaseActivity<MsgContract.View, MsgPresenter>
        implements MsgContract.View {

    @BindView(R.id.cuTool_bar)
    CuToolBar tooBar;
    @BindView(R.id.edt_nickName)
    EditText edtNickName;
    @BindView(R.id.edt_real_name)
    EditText edtRealName;
    @BindView(R.id.edt_id_number)
    EditText edtIdNumber;
    @BindView(R.id.edt_bank_number)
    EditText edtBankNumber;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edt_des)
    EditText edtDes;
    @BindView(R.id.bar_right_tv)
    TextView barRight;

    /**
     * Created on the first avatar tap and reused after that, so its listener and rows are set up
     * only once.
     */
    BottomSheetRecyclerDialog cameraDialog;

    /**
     * Filled by isRegex from the nickname field; onViewClicked passes it to saveMsg right after
     * validation succeeds.
     */
    String nikeName;
    String idNumber;
    String bankNumber;
    String des;
    String realName;
    String urlImage;

    /**
     * Dialog rows in display order. The click listener acts only on position 0 (camera) and
     * position 1 (gallery), so the third row, cancel, just dismisses the dialog.
     */
    List<String> mList = Arrays.asList("拍照", "相册", "取消");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("个人设置")
                .setRightText("保存")
                .setOnLeftOnClickListener(v -> finish());
        // The fields are filled from the locally cached user rather than from a network load, so
        // they show whatever was last saved on the device.
        initViewData(UserManager.getInstance().getUser());
    }

    /**
     * Receives the path of the cropped image. The upload is started first and the local preview is
     * drawn right away, without waiting for the server's reply.
     */
    @Override
    protected void setImagePath(@NonNull String path) {
        mPresenter.upDateImage(path);
        displayHeaderImage(path, circleImageView);
    }

    @Override
    public void initViewData(UserBean user) {
        //填充界面数据
        edtNickName.setText(user.getNickname());
        if (!TextUtils.isEmpty(user.getNickname())) {
            // Moves the cursor after the last character. It is skipped for a null or empty
            // nickname, because TextUtils.isEmpty covers both and length() would throw on null.
            edtNickName.setSelection(user.getNickname().length());
        }
        displayHeaderImage(user.getHead(), circleImageView);
    }

    /**
     * isChangeAll is true after a nickname save, which re-enables the save text and closes the
     * screen. An avatar upload passes false, so the event is still posted but the screen stays
     * open.
     */
    @Override
    public void upMsgSuccess(boolean isChangeAll) {
        //提交成功
        EventBus.getDefault().post(new UserUpDateEvent());
        if (isChangeAll) {
            barRight.setEnabled(true);
            finish();
        }
    }

    /**
     * Shows why the save failed and re-enables the save button that onViewClicked disabled, so the
     * user can try again.
     */
    @Override
    public void upFail(String msg) {
        //提交失败
        showMessage(msg);
        barRight.setEnabled(true);

    }

    @OnClick({R.id.circleImageView, R.id.bar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circleImageView:
                showCameraDialog();
                break;
            case R.id.bar_right_tv:
                if (isRegex()) {
                    // Stays disabled until upMsgSuccess(true) or upFail turns it back on, so a
                    // second tap cannot send another save while one is pending.
                    barRight.setEnabled(false);
                    mPresenter.saveMsg(nikeName);
                }
                break;
        }
    }

    /**
     * Copies the nickname field into nikeName as a side effect, so it must run before saveMsg. It
     * returns false with a toast when the field is empty. Input made only of spaces passes,
     * because the text is not trimmed.
     */
    public boolean isRegex() {
        //是否通过验证
        nikeName = edtNickName.getText().toString();
        if (TextUtils.isEmpty(nikeName)) {
            ToastUtil.show("请输入昵称");
            return false;
        }
        return true;
    }

    private void showCameraDialog() {
        if (cameraDialog == null) {
            cameraDialog = new BottomSheetRecyclerDialog(this);
            cameraDialog.setOnItemClickListener((position, data) -> {
                if (position == 0) {
                    // A null output URI means no capture target could be made. In that case the
                    // camera is not opened and a toast is shown instead.
                    if (UriUtil.getOutPutUri() != null) {
                        getTakePhoto().onPickFromCaptureWithCrop(UriUtil.getOutPutUri(), getCropBuilder().create());
                    } else {
                        ToastUtil.show("SD卡不可用");
                    }
                } else if (position == 1) {
                    // Each gallery pick is cropped into a new file in a temp folder on external
                    // storage, named by the current time in milliseconds, so earlier picks are not
                    // overwritten.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    // Creates the temp folder when it is missing, so the crop step has a directory
                    // to write into.
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropBuilder().create());
                }

                // Runs for every row, including cancel, so any tap closes the sheet.
                cameraDialog.dismiss();
            });
            cameraDialog.setNewData(mList);
        }
        cameraDialog.show();
    }


    /**
     * A new builder is made for each pick. It uses the library's own cropper and a fixed 600 by
     * 600 output size for both capture and gallery.
     */
    public CropOptions.Builder getCropBuilder() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(true);
        builder.setOutputX(600).setOutputY(600);
        return builder;
    }

}
