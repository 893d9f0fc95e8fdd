// Stand-in for the list adapter library: the default load-more row
package com.chad.library.adapter.base.loadmore;

import com.sj.rpqb.R;

public class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int layoutId() {
        return R.layout.list_load_more;
    }

    @Override
    public int loadingId() {
        return R.id.list_loading;
    }

    @Override
    public int failId() {
        return R.id.list_load_fail;
    }

    @Override
    public int endId() {
        return R.id.list_load_end;
    }
}
