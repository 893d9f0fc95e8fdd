// Stand-in for the list adapter library: the load-more row's layout and the views shown per state
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int layoutId();

    public abstract int loadingId();

    public abstract int failId();

    public abstract int endId();
}
