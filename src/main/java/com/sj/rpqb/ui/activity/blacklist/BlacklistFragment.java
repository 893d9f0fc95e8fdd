/*
 * Blacklist tab: after the base widget setup it sets the toolbar title and hides the toolbar's
 * left icon. Tapping the search area opens SearchActivity. Its presenter and contract add no
 * behavior.
 */
package com.sj.rpqb.ui.activity.blacklist;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sj.rpqb.R;
import com.sj.rpqb.mvp.MVPBaseFragment;
import com.sj.rpqb.ui.activity.search.SearchActivity;
import com.sj.rpqb.ui.widget.CuToolBar;

public class BlacklistFragment extends MVPBaseFragment<BlacklistContract.View, BlacklistPresenter> implements BlacklistContract.View {


    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // super.initWidget runs first, and the toolbar setters are chained.
        cuToolBar.setBarTitle("网贷黑名单")
          .setLeftIvVisible(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_black_list;
    }

    @OnClick(R.id.view_search)
    public void search() {
        startActivity(SearchActivity.class);
    }
}
