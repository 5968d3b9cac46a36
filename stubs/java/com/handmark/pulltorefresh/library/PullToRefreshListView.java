// Stand-in for the pull-to-refresh list widget: a plain ListView whose first row is the (here empty)
// pull header, so item positions count that header as the widget's do. A drag that ends past 48dp
// downwards at the top of the list is a pull down, upwards at its bottom a pull up; the listener is told,
// and onRefreshComplete ends the refreshing state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {

    private OnRefreshListener2<ListView> refreshListener;
    private boolean refreshing;
    private float downY;
    private boolean atTop;
    private boolean atBottom;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        addHeaderView(new View(context), null, false);
    }

    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atTop = !canScrollVertically(-1);
            atBottom = !canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && refreshListener != null && !refreshing) {
            float dy = ev.getY() - downY;
            float threshold = 48 * getResources().getDisplayMetrics().density;
            if (dy > threshold && atTop) {
                // No loading header is shown in this stub, unlike the library, which shows one
                // until onRefreshComplete.
                refreshing = true;
                refreshListener.onPullDownToRefresh(this);
            } else if (dy < -threshold && atBottom) {
                refreshing = true;
                refreshListener.onPullUpToRefresh(this);
            }
        }
        return super.onTouchEvent(ev);
    }
}
