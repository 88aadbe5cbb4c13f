/*
 * One observer is moved from adapter to adapter in setAdapter and reruns the empty check when the
 * data changes. Setting the adapter or the empty view also runs the check, so these two calls can
 * come in either order. Nothing is toggled until an empty view is set.
 */
package com.fenvovan.appupdateuninstall.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvovan.appupdateuninstall.R;

/**
 * A RecyclerView that shows its empty view instead of itself whenever the adapter has no items.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only full changes, inserts and removals are watched, because item updates and moves leave
     * the count unchanged.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering the old adapter first stops it from toggling this view after it has been
        // replaced.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * Puts the text into the empty view's description.
     */
    public void setEmptyData(String description) {
        // The empty view must contain a TextView with the id tvEmptyDescription. Before
        // setEmptyView is called, this does nothing.
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tvEmptyDescription)).setText(description);
        }
    }

    private void checkIfEmpty() {
        if (emptyView != null) {
            // A null adapter counts as empty, so a list with no adapter yet shows the empty view.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
