/*
 * Shows the query-history screen, where a radio group and a ViewPager are kept in step with each
 * other. Checking a button moves the pager to page 0–3, and selecting a page checks the matching
 * button. The pager's adapter gets a list holding one HistoryFragment created with tag 1. After
 * state is saved, the fragment-manager object is found by reflection and its noteStateNotSaved
 * method is invoked, with both cached in fields so later saves skip the lookup.
 */
package com.sj.rpqb.ui.activity.history;

import android.os.Build;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leo.sys.base.BaseViewPager;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.ui.widget.CuToolBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {


    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    HistoryFragment historyFragment1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        cuToolBar.setBarTitle("查询记录").setOnLeftOnClickListener(v -> finish());

        // This check happens before the listener is attached, so it does not call setCurrentItem.
        radioGroup.check(R.id.radio_btn1);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_btn1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.radio_btn2:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.radio_btn3:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.radio_btn4:
                    viewPager.setCurrentItem(3);

                default:
                    break;
            }
        });

        historyFragment1 = HistoryFragment.newInstance(1);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(historyFragment1);
        viewPager.setAdapter(new BaseViewPager(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reverses the radio listener's mapping; any position other than 0, 1 or 2 checks
                // the fourth button.
                if (position == 0)
                    radioGroup.check(R.id.radio_btn1);
                else if (position == 1)
                    radioGroup.check(R.id.radio_btn2);
                else if (position == 2) {
                    radioGroup.check(R.id.radio_btn3);
                } else {
                    radioGroup.check(R.id.radio_btn4);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super.onSaveInstanceState, so noteStateNotSaved runs after the state has
        // been written.
        invokeFragmentManagerNoteStateNotSaved();
    }

    private String[] activityClassName = {"Activity", "FragmentActivity"};
    /**
     * These hold the results of the first successful lookup; once both are set, later calls invoke
     * the method directly.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;

    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // Any exception from the lookup or the invocation is swallowed, so saving state never
        // fails here; the lookup is repeated on later saves until fragmentMgr and the method are
        // both cached.
        try {
            //从本地变量取值
            if (null != noteStateNotSavedMethod && null != fragmentMgr) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            // Walks up from the runtime class to the first superclass whose simple name is
            // Activity or FragmentActivity; the mFragments field is then looked up starting at
            // that class.
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!(activityClassName[0]).equals(cls.getSimpleName())
                    && !(activityClassName[1]).equals(cls.getSimpleName()));
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (null != fragmentMgrField) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (null != noteStateNotSavedMethod) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the named field of topLevelClass with access enabled; if getDeclaredField throws,
     * the finally block runs and the exception leaves this method.
     */
    private Field prepareField(Class<?> topLevelClass, String fieldName)
            throws NoSuchFieldException {
        while (topLevelClass != null) {
            try {
                Field field = topLevelClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } finally {
                topLevelClass = topLevelClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException();
    }

    /**
     * Searches the object's class and its superclasses, stopping before Object, and returns the
     * first declared method that matches the name and parameter types, non-public ones included.
     * It returns null when nothing matches.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                //这里甚么都不能抛出去。
                //如果找到最后都没找到，就只能return null;
            }
        }
        return null;
    }


}
