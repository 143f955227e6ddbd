/*
 * Subclasses supply onLoadMore. The owner sets the layout manager through any of the three setters
 * and calls reset when the list starts over.
 */
package app.task;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Load-more scroll listener for a list with a LinearLayoutManager. Each time scrolling stops with
 * the last item visible, the call count goes up by one and onLoadMore gets it, so the first call
 * gets 1. An empty list also counts as showing its last item. Nothing happens until a layout
 * manager is set.
 */
public abstract class BaseRetryTask extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private int currentCount = 0;

    public abstract void onLoadMore(int currentCount);

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Same as setLayoutManager; the three setters are interchangeable.
     */
    public void attachLayoutManager(LinearLayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    public void bindLayoutManager(LinearLayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    /**
     * Starts the count again, so the next onLoadMore gets 1.
     */
    public void reset() {
        currentCount = 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (layoutManager == null) {
            return;
        }
        // With 20 items the call fires when item 19 is the last visible one. Nothing blocks
        // repeats, so two idle stops at the bottom give 1 and then 2.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            currentCount++;
            onLoadMore(currentCount);
        }
    }
}
