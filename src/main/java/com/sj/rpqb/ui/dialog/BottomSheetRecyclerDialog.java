/*
 * Shows a list of strings in a bottom sheet and reports which row the user tapped. The constructor
 * builds a vertical RecyclerView with one adapter and puts it inside a BottomSheetDialog, so show,
 * dismiss and setNewData work straight after construction. setNewData swaps the adapter's list and
 * redraws it. A tap on a row first closes the sheet, then passes the row's position and text to
 * the listener, if one is set.
 */
package com.sj.rpqb.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.leo.sys.base.BaseRecycleViewAdapter;
import com.leo.sys.base.BaseRecycleViewHolder;
import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.MyDecoration;

import java.util.List;

public class BottomSheetRecyclerDialog {
    BottomSheetDialog dialog;
    Context mContext;
    private OnItemClickListener mItemClickListener;
    Adapter adapter;

    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public BottomSheetRecyclerDialog(Context context) {
        this.mContext = context;
        create();
    }

    private void create() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDecoration(mContext, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Rows use the item_tv layout; the adapter starts with no list, and the rows come later
        // through setNewData.
        adapter = new Adapter(mContext, R.layout.item_tv, null);
        recyclerView.setAdapter(adapter);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(recyclerView);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every row is rebound instead of
     * animated one by one.
     */
    public void setNewData(List<String> data) {
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
    }

    public class Adapter extends BaseRecycleViewAdapter<String, BaseRecycleViewHolder> {
        public Adapter(Context context, int layoutResId, List<String> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, final int position) {
            // mData is the list held by BaseRecycleViewAdapter, the same list that setNewData
            // replaces.
            holder.setText(R.id.item_tv, mData.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is dismissed before the listener runs, so a listener that opens
                    // another dialog does not stack it on top of this sheet.
                    dialog.dismiss();
                    if (mItemClickListener != null) {
                        // position is the value captured when the row was bound, and the text is
                        // read from mData at click time with that index.
                        mItemClickListener.onItemClick(position, mData.get(position));
                    }
                }
            });
        }
    }
}
