// Stand-in for the support library's RecyclerView: a vertical LinearLayout that creates one holder per
// item, binds it, and follows the adapter's notify* calls (insert, remove, rebind a range).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyItemInserted(int position) {
            if (host != null) host.inserted(position);
        }

        public final void notifyItemRemoved(int position) {
            if (host != null) host.removed(position);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (host != null) host.rebind(positionStart, itemCount);
        }
    }

    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.host = null;
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        if (adapter == null) return;
        adapter.host = this;
        for (int i = 0; i < adapter.getItemCount(); i++) inserted(i);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    @SuppressWarnings("unchecked")
    private void inserted(int position) {
        int at = Math.max(0, Math.min(position, holders.size()));
        ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        holders.add(at, holder);
        addView(holder.itemView, at);
        adapter.onBindViewHolder(holder, at);
    }

    private void removed(int position) {
        if (position < 0 || position >= holders.size()) return;
        holders.remove(position);
        removeViewAt(position);
    }

    @SuppressWarnings("unchecked")
    private void rebind(int start, int count) {
        for (int i = Math.max(0, start); i < start + count && i < holders.size(); i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }
}
