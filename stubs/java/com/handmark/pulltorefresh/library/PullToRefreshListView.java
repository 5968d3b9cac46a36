// Stand-in for the pull-to-refresh list widget: a plain ListView whose first row is the (here empty)
// pull header, so item positions count that header as the widget's do.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {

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
}
