/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this shape): a RecyclerView
 * adapter over one item layout, with footer views, load-more at the end of the list and an
 * alpha-in animation.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no header views, empty view or load-more row, which BaseRecyclerViewAdapterHelper 2.x all
 * offer, so positions map straight to data indexes plus one footer slot.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int ALPHAIN = 0x00000001;
    private static final int FOOTER_VIEW = 0x00000333;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout footerLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean loadEnd;
    private boolean alphaIn;
    private int lastAnimatedPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadingMore = false;
        loadEnd = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        int start = data.size();
        data.addAll(newData);
        loadingMore = false;
        notifyItemRangeInserted(start, newData.size());
    }

    /** Ends load-more: the listener is not called again until new data is set. */
    public void loadComplete() {
        loadingMore = false;
        loadEnd = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void openLoadAnimation(int animationType) {
        alphaIn = animationType == ALPHAIN;
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null && footerLayout.getChildCount() > 0) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        return footerLayout != null && footerLayout.getChildCount() > 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : FOOTER_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == FOOTER_VIEW) {
            if (footerLayout.getParent() != null) {
                ((ViewGroup) footerLayout.getParent()).removeView(footerLayout);
            }
            return new BaseViewHolder(footerLayout);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= data.size()) {
            return;
        }
        convert(holder, data.get(position));
        if (alphaIn && position > lastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
        // Load-more here only calls the listener once the last data row binds, and the loadingMore
        // flag keeps it from firing again until addData or setNewData. No loading row is added to
        // the item count, whereas the library appends a load-more view at the end of the list.
        if (position == data.size() - 1 && loadMoreListener != null && !loadingMore && !loadEnd) {
            loadingMore = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }
}
