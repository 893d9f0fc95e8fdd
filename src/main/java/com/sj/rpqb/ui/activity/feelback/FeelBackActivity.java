/*
 * Collects feedback text, an optional qq value and up to four picked or captured images, then
 * hands them to the presenter for upload. Tapping iv1 opens a bottom-sheet dialog: its first item
 * starts camera capture and its second opens a multi-pick gallery. Picker results arrive in
 * takeSuccess, which appends the paths to imagesData and redraws the four thumbnails. Tapping
 * commit checks that the feedback text is non-empty and passes the text, qq and imagesData to the
 * presenter. The presenter calls setSuccess after a successful upload, which closes the screen.
 */
package com.sj.rpqb.ui.activity.feelback;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.ToastUtil;
import com.leo.sys.utils.UriUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.mvp.TakeMvpBaseActivity;
import com.sj.rpqb.ui.dialog.BottomSheetRecyclerDialog;
import com.sj.rpqb.ui.widget.CuToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeelBackActivity extends TakeMvpBaseActivity<FeelBackContract.View, FeelBackPresenter> implements FeelBackContract.View {
    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;
    @BindView(R.id.edt_qq)
    EditText edtQq;
    @BindView(R.id.edt_feel)
    EditText edtFeel;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tv_progress_text)
    TextView tvProgressText;
    @BindView(R.id.tv_progress_pic)
    TextView tvProgressPic;
    /**
     * Paths of chosen images in arrival order; intImageView trims it to the last four, and commit
     * passes this same list to the presenter.
     */
    List<String> imagesData = new ArrayList<>();
    /**
     * Created on the first tap of iv1 and reused on every later tap.
     */
    BottomSheetRecyclerDialog cameraDialog;
    /**
     * Order matters: the dialog listener treats index 0 as capture and index 1 as gallery, and any
     * other index, such as the last, only dismisses.
     */
    List<String> mList = Arrays.asList("拍照", "相册", "取消");

    @Override
    protected void initView(Bundle savedInstanceState) {
        cuToolBar.setBarTitle("用户反馈").setOnLeftOnClickListener(view -> finish());
    }

    @OnClick({R.id.iv1, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv1:
                showCameraDialog();
                break;
            case R.id.tv_commit:
                String feel = edtFeel.getText().toString();
                // Empty feedback text stops the commit with a toast; the qq text is not checked
                // and may be sent empty.
                if (TextUtils.isEmpty(feel)) {
                    ToastUtil.show("请输入反馈的内容");
                    return;
                }
                String qq = edtQq.getText().toString();
                mPresenter.commit(feel, qq, imagesData);
                break;
        }
    }

    /**
     * Left empty; picked images are handled in takeSuccess instead.
     */
    @Override
    protected void setImagePath(@NonNull String imagePath) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // A multi-pick result fills getImages; when that is null, the single image from getImage
        // is used.
        List<TImage> images = result.getImages();
        if (images != null) {
            for (TImage image : images) {
                imagesData.add(image.getOriginalPath());
            }

        } else {
            TImage image = result.getImage();
            imagesData.add(image.getOriginalPath());
        }
        intImageView();
    }

    public void intImageView() {
        // keep only the four most recent images
        while (imagesData.size() > 4) {
            imagesData.remove(0);
        }
        // Slot i maps to iv2..iv5; for example, with three paths iv2 to iv4 get images and iv5 is
        // hidden by the visibility steps below.
        for (int i = 0; i < imagesData.size(); i++) {
            String file = imagesData.get(i);
            ImageView view = i == 0 ? iv2 : i == 1 ? iv3 : i == 2 ? iv4 : iv5;
            AppImageLoader.displayImage(this, view, file);
        }
        // INVISIBLE rather than GONE keeps the layout space of the empty slots.
        iv2.setVisibility(imagesData.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        iv3.setVisibility(imagesData.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        iv4.setVisibility(imagesData.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        iv5.setVisibility(imagesData.size() > 3 ? View.VISIBLE : View.INVISIBLE);
    }

    private void showCameraDialog() {
        if (cameraDialog == null) {
            cameraDialog = new BottomSheetRecyclerDialog(this);
            cameraDialog.setOnItemClickListener((position, string) -> {
                if (position == 0) {
                    // Capture needs an output URI; when there is none, a toast is shown and no
                    // camera is launched.
                    if (UriUtil.getOutPutUri() != null) {
                        getTakePhoto().onPickFromCapture(UriUtil.getOutPutUri());
                    } else {
                        ToastUtil.show("SD卡不可用");
                    }
                } else if (position == 1) {
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // Gallery picking is capped at 4, matching the four slots; combined with
                    // earlier images, intImageView then drops the oldest.
                    getTakePhoto().onPickMultiple(4);
                }
                // Runs after every item, including the cancel item.
                cameraDialog.dismiss();
            });
            cameraDialog.setNewData(mList);
        }
        cameraDialog.show();
    }

    /**
     * Crop options for a 600 by 600 output, using the picker library's own crop screen.
     */
    public CropOptions.Builder getCropBuilder() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(true);
        builder.setOutputX(600).setOutputY(600);
        return builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feel_back;
    }

    @Override
    public void setSuccess() {
        finish();
    }
}
