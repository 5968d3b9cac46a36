// Stand-in for the support library's LinearLayoutManager: the RecyclerView stand-in always lays its
// rows out vertically, so this only carries the scroll switch the screens override.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public boolean canScrollVertically() {
        return true;
    }
}
