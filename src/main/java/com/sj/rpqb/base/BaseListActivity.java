/*
 * Shows a paged list with pull-to-refresh and load-more, and leaves subclasses to supply the
 * title, the request, the row layout, how rows are bound, and how a reply maps to rows, a has-more
 * flag and the next page. initView builds the adapter first and then starts a refresh itself.
 * onRefresh replaces the rows and onLoadMoreRequested appends them; both subscribe to
 * getObservable with a SysCallBack. The two paths share the page field and the mDisposable list,
 * and onDestroy disposes every entry in that list.
 */
package com.sj.rpqb.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.ui.widget.MyDecoration;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the reply model for one request and K is one row; getData turns a T into the rows shown.
 */
public abstract class BaseListActivity<T extends BaseModel, K> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;

    private int defultItemId;
    public BaseQuickAdapter<K, BaseViewHolder> baseAdapter;
    /**
     * Handed to every SysCallBack created here; onDestroy walks it and disposes each entry it
     * holds.
     */
    List<Disposable> mDisposable = new ArrayList<>();

    /**
     * Reset to 1 on refresh and replaced by getNexPage after each successful reply; nothing in
     * this class passes it to getObservable, so the request built there decides how it is used.
     */
    public int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cuToolBar.setBarTitle(getToolBarTitle()).setOnLeftOnClickListener(v -> this.finish());
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The spinner is shown at once because initView ends by calling onRefresh;
        // onRefreshSuccess or onFreshFail hides it again.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(getLayoutManager());
        // getAdapter has to run before onRefresh, which calls baseAdapter directly and would fail
        // on a null adapter.
        recyclerView.setAdapter(getAdapter());
        initDecoration();
        onRefresh();
    }

    protected abstract CharSequence getToolBarTitle();

    public void initDecoration() {
        recyclerView.addItemDecoration(new MyDecoration(this));
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more waits for the refresh reply, so it cannot ask for page 1 again meanwhile.
        baseAdapter.setEnableLoadMore(false);
        NetUtils.subScribe(getObservable(), new SysCallBack<T>(mDisposable) {
            @Override
            protected void onSuccess(T model) {
                onRefreshSuccess(model);
            }

            @Override
            protected void onFail(int code, String msg) {
                onFreshFail(msg);
            }
        });
    }

    public void onFreshFail(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(msg);
    }

    public void onRefreshSuccess(T model) {

        // The binding sets the view fields to null on unbind, so a reply that arrives after that
        // returns here without touching the views.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // setNewData replaces the whole list, so a refresh drops every row that load-more
        // appended.
        baseAdapter.setNewData(getData(model));
        baseAdapter.setHeaderAndEmpty(true);
        baseAdapter.setEmptyView(R.layout.item_empty, recyclerView);
        // Example: when hasMorePages is false, load-more stays off and is marked ended, so no
        // further page is asked for; when it is true, load-more is turned back on after onRefresh
        // switched it off.
        boolean hasMorePages = hasMorePages(model);
        baseAdapter.setEnableLoadMore(hasMorePages);
        if (!hasMorePages) {
            baseAdapter.loadMoreEnd();
        }
        // Example: if getNexPage returns 2 for the first reply, page is 2 before the first
        // load-more request is built.
        page = getNexPage(model);
    }

    protected abstract int getNexPage(T model);

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Creates the adapter on first call only, so later calls return the same instance.
     */
    public RecyclerView.Adapter getAdapter() {
        if (baseAdapter == null) {
            initAdapter();
        }
        return baseAdapter;
    }

    public void initAdapter() {
        // Starts with no data; convert hands each row to initDefaultConvert with the layout from
        // getDefaultItemId.
        baseAdapter = new BaseQuickAdapter<K, BaseViewHolder>(getDefaultItemId(), null) {
            @Override
            protected void convert(BaseViewHolder helper, K item) {
                initDefaultConvert(helper, item);
            }
        };
        baseAdapter.setLoadMoreView(getLoadMoreView());
        // Needs recyclerView, so this must run after the views are bound, which initView ensures
        // by calling getAdapter.
        baseAdapter.setOnLoadMoreListener(this, recyclerView);
        baseAdapter.setOnItemClickListener(this);
        // Kept off until a successful refresh reports more pages, so an empty list never fires
        // onLoadMoreRequested.
        baseAdapter.setEnableLoadMore(false);
    }

    public LoadMoreView getLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    protected abstract boolean hasMorePages(T model);

    protected abstract List<K> getData(T model);

    public abstract int getDefaultItemId();

    public abstract void initDefaultConvert(BaseViewHolder helper, K item);

    public abstract Observable<T> getObservable();

    @Override
    public void onLoadMoreRequested() {
        // Unlike onRefresh, page is not reset here, so the request sees the value left by the
        // previous reply.
        NetUtils.subScribe(getObservable(), new SysCallBack<T>(mDisposable) {
            @Override
            protected void onSuccess(T model) {
                baseAdapter.addData(getData(model));
                if (hasMorePages(model)) {
                    baseAdapter.loadMoreComplete();
                } else {
                    // After loadMoreEnd the adapter stops asking for more until a refresh enables
                    // load-more again.
                    baseAdapter.loadMoreEnd();
                }
                page = getNexPage(model);

            }

            @Override
            protected void onFail(int code, String msg) {
                // page is not changed on failure, so a retry builds the same request as the one
                // that failed.
                baseAdapter.loadMoreFail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : mDisposable) {
            disposable.dispose();
        }
    }
}
