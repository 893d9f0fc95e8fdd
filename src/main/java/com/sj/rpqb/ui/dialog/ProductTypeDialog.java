/*
 * Lets the user pick money, term and identity filters as tag buttons in three flex rows, and
 * returns the chosen values. The constructor builds three TagBean lists from paired label and
 * value arrays, with only the first "no limit" entry checked. createDialog inflates the layout,
 * adds one RadioButton per tag and wires the cancel and confirm buttons. Each tap calls checkTag,
 * which changes the check flags in the list and rebuilds that row from it. Confirm closes the
 * dialog and passes the checked values of each list to sure().
 */
package com.sj.rpqb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;
import com.sj.rpqb.R;
import com.sj.rpqb.model.TagBean;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeDialog {

    Dialog alertDialog;

    /**
     * Label arrays pair by index with the matching *Values arrays, which hold the value sent to
     * sure(). Both arrays must be the same length, because the constructor indexes the *Values array
     * by the label array's length.
     */
    String[] moneyData = new String[]{"不限额度", "0~3千", "3千~5千", "5千~1万", "1万~3万", "5万以上"};
    /**
     * Each value after the first is two numbers joined by "|"; the first value is empty.
     */
    String[] moneyValues = new String[]{"", "0|3000", "3000|5000", "5000|10000", "10000|30000", "50000|10000000"};
    String[] dateData = new String[]{"不限期限", "1个月", "1月~3月", "3月~5月", "6月~12月", "12月~36月", "36月以上"};
    String[] dateValues = new String[]{"", "0|1", "1|3", "3|5", "6|12", "12|36", "36|1000"};
    String[] personData = new String[]{"不限身份", "上班族", "学生党", "生意人", "企业主", "自由身份"};
    /**
     * Identity values repeat their labels, except the first, which is empty.
     */
    String[] personValues = new String[]{"", "上班族", "学生党", "生意人", "企业主", "自由身份"};

    /**
     * These lists hold the check state. Buttons are recreated from them on every tap, so a
     * button's own checked flag is never read back.
     */
    List<TagBean> mMoneyData = new ArrayList<>();
    List<TagBean> mDateData = new ArrayList<>();
    List<TagBean> mPersonData = new ArrayList<>();
    Context mContext;

    FlexboxLayout flexboxLayout1;
    FlexboxLayout flexboxLayout2;
    FlexboxLayout flexboxLayout3;
    SureOnClickLister sureOnClickLister;

    public interface SureOnClickLister {
        void sure(String[] money, String[] date, String[] person);
    }

    public ProductTypeDialog(Context context) {
        for (int i = 0; i < moneyData.length; i++) {
            // Only index 0 starts checked, and the TagBean id equals its list index. checkTag
            // relies on that.
            mMoneyData.add(new TagBean(i, moneyData[i], moneyValues[i], i == 0));
        }
        for (int i = 0; i < dateData.length; i++) {
            mDateData.add(new TagBean(i, dateData[i], dateValues[i], i == 0));
        }
        for (int i = 0; i < personData.length; i++) {
            mPersonData.add(new TagBean(i, personData[i], personValues[i], i == 0));
        }
        this.mContext = context;
    }

    public ProductTypeDialog createDialog() {
        alertDialog = new Dialog(mContext, R.style.Base_Dialog1);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dailog_product_type, null);
        flexboxLayout1 = v.findViewById(R.id.flexBoxLayout);
        flexboxLayout2 = v.findViewById(R.id.flexBoxLayout2);
        flexboxLayout3 = v.findViewById(R.id.flexBoxLayout3);
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> dissmiss());
        // With no listener set, confirm does nothing and the dialog stays open.
        v.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            if (sureOnClickLister != null) {
                dissmiss();
                sureOnClickLister.sure(getCheckedData(mMoneyData), getCheckedData(mDateData), getCheckedData(mPersonData));
            }
        });
        for (TagBean bean : mMoneyData) {
            flexboxLayout1.addView(getChildView(bean, 1));
        }
        for (TagBean bean : mDateData) {
            flexboxLayout2.addView(getChildView(bean, 2));
        }
        for (TagBean bean : mPersonData) {
            flexboxLayout3.addView(getChildView(bean, 3));
        }
        alertDialog.setContentView(v);// 设置布局
        return this;
    }

    /**
     * The array has the full list's length; checked values are packed at the front and the
     * remaining slots stay null. Example: with money tags 2 and 3 checked, the result is
     * {"3000|5000", "5000|10000", null, null, null, null}. With only "no limit" checked, the first
     * slot is "".
     */
    public String[] getCheckedData(List<TagBean> list) {
        String[] checkedData = new String[list.size()];
        int index = 0;
        for (TagBean tagBean : list) {
            if (tagBean.isCheck()) {
                checkedData[index] = tagBean.getData();
                index++;
            }
        }
        return checkedData;
    }

    /**
     * type 1 is the money row, 2 is the date row and any other value is the identity row; it
     * chooses which layout and list a click updates. The button drawable is removed, so the
     * select_flex background and the color_flex text colors show the checked state. Padding and
     * margins are raw pixels.
     */
    public RadioButton getChildView(final TagBean bean, final int type) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setBackground(mContext.getResources().getDrawable(R.drawable.select_flex));
        radioButton.setButtonDrawable(null);
        radioButton.setText(bean.getDes());
        radioButton.setTextSize(12);
        radioButton.setTag(type);
        radioButton.setMinHeight(0);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(30, 14, 30, 14);
        radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.color_flex));
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        radioButton.setLayoutParams(layoutParams);
        // Taken from the bean, so a rebuilt button shows the state stored in the list.
        radioButton.setChecked(bean.isCheck());
        radioButton.setOnClickListener(view -> {
            if (type == 1) {
                checkTag(flexboxLayout1, mMoneyData, bean.getId(), type);
            } else if (type == 2) {
                checkTag(flexboxLayout2, mDateData, bean.getId(), type);
            } else {
                checkTag(flexboxLayout3, mPersonData, bean.getId(), type);
            }
        });
        return radioButton;
    }

    /**
     * Clears the row and re-adds a new button for every bean, so the list is the only state kept
     * between taps. id is compared with list indexes, which works because the constructor sets
     * each id equal to its index.
     */
    public void checkTag(FlexboxLayout flexboxLayout, List<TagBean> beans, int id, int type) {
        flexboxLayout.removeAllViews();
        // 选中"不限"或全部选中时，只保留"不限"
        boolean isAll = true;
        // Tapping "no limit" unchecks every other tag. isAll stays true on this path, and the
        // later loop only clears those tags again.
        if (id == 0) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setCheck(i == 0);
            }
        } else {
            // Any other tap unchecks "no limit" and toggles the tapped tag. isAll ends up true
            // only if every tag after index 0 is checked.
            for (int i = 0; i < beans.size(); i++) {
                TagBean tagBean = beans.get(i);
                if (i == 0) {
                    tagBean.setCheck(false);
                } else {
                    if (id == i) {
                        tagBean.setCheck(!tagBean.isCheck());
                    }
                }
                if (i != 0) {
                    isAll = isAll && tagBean.isCheck();
                }
            }
        }
        boolean isNo = true;
        for (TagBean tagBean : beans) {
            if (tagBean.isCheck()) {
                isNo = false;
            }
        }
        // Example with five money tags after "no limit": tags 1 to 4 are checked and the user taps
        // 5. All five are now checked, so isAll is true; "no limit" is checked and tags 1 to 5 are
        // cleared. If tag 2 alone was checked and is tapped again, nothing is checked, so isNo
        // puts "no limit" back.
        if (isNo || isAll) {
            beans.get(0).setCheck(true);
        }
        for (TagBean tagBean : beans) {
            if (tagBean.getId() != 0) {
                if (isAll) {
                    tagBean.setCheck(false);
                }
            }
            flexboxLayout.addView(getChildView(tagBean, type));
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        // Guarded so that repeated calls do nothing; createDialog must have run first.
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

    public SureOnClickLister getSureOnClickLister() {
        return sureOnClickLister;
    }

    public void setSureOnClickLister(SureOnClickLister sureOnClickLister) {
        this.sureOnClickLister = sureOnClickLister;
    }

}
