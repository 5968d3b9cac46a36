// Stand-in for the pull-to-refresh library's base type: here only the type of the refreshing view and its
// two-way listener (pull down at the top, pull up at the bottom).
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

    interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
