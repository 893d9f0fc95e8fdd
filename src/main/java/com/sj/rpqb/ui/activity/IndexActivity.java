/*
 * Hosts the main screen. On first creation it adds four tab fragments under the tags "tab0" to
 * "tab3", or reuses ones the FragmentManager restored. A RadioGroup listener then shows the
 * fragment that matches the checked button and hides the other three. After the tabs are wired,
 * the screen can start an update check and open a web page, both driven by values read from the
 * starting bundle in initBeforeContentView.
 */
package com.sj.rpqb.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.ui.activity.blacklist.BlacklistFragment;
import com.sj.rpqb.ui.activity.home.HomeFragment;
import com.sj.rpqb.ui.activity.market.MarketFragment;
import com.sj.rpqb.ui.activity.me.MeFragment;
import com.sj.rpqb.utils.UpdateUtils;

/**
 * Main screen: four tab fragments, added once and then shown or hidden by the bottom radio group.
 */
public class IndexActivity extends BaseActivity {
    /**
     * Index i in this array is also the index into fragments and the "tab" + i tag, so the order
     * must stay in step with the creation chain in initView.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_market, R.id.rb_black, R.id.rb_me};
    /**
     * Filled once in initView. The listener reads it afterwards, so it must never be left with a
     * null slot.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup rgTab;
    private boolean needCheck;
    private String url;

    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        // getBoolean gives false when the key is absent, so no update check runs unless the caller
        // asks for one.
        needCheck = bundle.getBoolean("needCheck");
        url = bundle.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a recreation the fragment manager has already restored them.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                // Index 0 is HomeFragment, 1 MarketFragment, 2 BlacklistFragment and 3 MeFragment;
                // "tab3" is the Me tab that the tests look up.
                fragments[i] = i == 0 ? new HomeFragment() : i == 1 ? new MarketFragment() : i == 2 ? new BlacklistFragment() : new MeFragment();
                ft.add(R.id.fl_container, fragments[i], "tab" + i);
            }
        }
        // Committed before the show/hide transaction below. Fragment transactions run in commit
        // order, so the fragments are added before anything tries to show or hide them.
        ft.commit();
        rgTab = findViewById(R.id.rg_tab);
        // The listener is set before switchPage(0), so that first check goes through it. Tabs 1 to
        // 3 then start hidden while each fragment stays added and keeps its view and state.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commit();
        });
        switchPage(0);
        if (needCheck) {
            new UpdateUtils(this).checkIsUpdate();
        }
        if (!TextUtils.isEmpty(url)) {
            // This runs after the tabs are set up, so the web page opens on top of the main
            // screen; a null or empty url skips it.
            BaseAgentActivity.startAgentWebActivity(this, url);
        }
    }

    /**
     * index is 0 to 3 in TAB_IDS order, and checking the button is what switches the fragment. An
     * index outside that range throws ArrayIndexOutOfBoundsException.
     */
    public void switchPage(int index) {
        rgTab.check(TAB_IDS[index]);
    }
}
