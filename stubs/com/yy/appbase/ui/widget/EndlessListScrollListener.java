// Stand-in for the app's endless-list scroll listener: asks for more data when a list is scrolled to its end.
package com.yy.appbase.ui.widget;

import android.widget.AbsListView;

public class EndlessListScrollListener implements AbsListView.OnScrollListener {
    public interface EndlessListener {
        void onLoadData();

        boolean shouldLoadData();
    }

    private final EndlessListener listener;
    private final int threshold;

    public EndlessListScrollListener(EndlessListener listener) {
        this(listener, 0);
    }

    /**
     * @param threshold how many rows before the end the load starts
     */
    public EndlessListScrollListener(EndlessListener listener, int threshold) {
        this.listener = listener;
        this.threshold = threshold;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener == null || totalItemCount <= 0 || visibleItemCount <= 0) {
            return;
        }
        // shouldLoadData gates repeated calls while a load is in flight.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - threshold && listener.shouldLoadData()) {
            listener.onLoadData();
        }
    }
}
