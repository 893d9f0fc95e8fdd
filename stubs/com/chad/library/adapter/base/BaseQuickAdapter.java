// Stand-in for BaseRecyclerViewAdapterHelper: a RecyclerView adapter with header, footer, empty view and load more
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = -1, FOOTER = -2, EMPTY = -3, LOAD_MORE = -4;
    private static final int DEFAULT = 0, LOADING = 1, FAIL = 2, END = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeaderAndEmpty;
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private int mLoadStatus = DEFAULT;
    private OnItemClickListener mOnItemClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoadStatus = DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Refreshes every row, where the library notifies only the inserted range.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newContainer(view.getContext());
        }
        mHeaderLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (mFooterLayout == null) {
            mFooterLayout = newContainer(view.getContext());
        }
        mFooterLayout.addView(view);
        notifyDataSetChanged();
    }

    private LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null ? 0 : 1;
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(parent.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        mHeaderAndEmpty = headerAndEmpty;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    private int getLoadMoreCount() {
        return mLoadMoreListener != null && (mLoadMoreEnable || mLoadStatus == END) && !mData.isEmpty() ? 1 : 0;
    }

    public void loadMoreComplete() {
        setLoadStatus(DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadStatus(END);
    }

    public void loadMoreFail() {
        setLoadStatus(FAIL);
    }

    private void setLoadStatus(int status) {
        mLoadStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return (mHeaderAndEmpty ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return mHeaderAndEmpty && getHeaderLayoutCount() > 0 && position == 0 ? HEADER : EMPTY;
        }
        if (position < getHeaderLayoutCount()) {
            return HEADER;
        }
        int index = position - getHeaderLayoutCount();
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return index - mData.size() < getFooterLayoutCount() ? FOOTER : LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER:
                return (K) new BaseViewHolder(mHeaderLayout);
            case FOOTER:
                return (K) new BaseViewHolder(mFooterLayout);
            case EMPTY:
                return (K) new BaseViewHolder(mEmptyLayout);
        }
        boolean loadMore = viewType == LOAD_MORE;
        View view = LayoutInflater.from(mContext).inflate(loadMore ? mLoadMoreView.layoutId() : getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (loadMore) {
                if (mLoadStatus == FAIL) {
                    setLoadStatus(DEFAULT);
                }
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, v, holder.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER:
            case FOOTER:
            case EMPTY:
                break;
            case LOAD_MORE:
                if (mLoadStatus == DEFAULT && mLoadMoreEnable) {
                    mLoadStatus = LOADING;
                    mRecyclerView.post(mLoadMoreListener::onLoadMoreRequested);
                }
                holder.setGone(mLoadMoreView.loadingId(), mLoadStatus == LOADING)
                        .setGone(mLoadMoreView.failId(), mLoadStatus == FAIL)
                        .setGone(mLoadMoreView.endId(), mLoadStatus == END);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }
}
