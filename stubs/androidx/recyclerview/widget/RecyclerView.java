// Stand-in (stubs/) for the AndroidX RecyclerView: a framework ListView that shows a RecyclerView.Adapter's items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ListView {
    public Adapter<?> adapter;
    public LinearLayoutManager layoutManager;
    public final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        super.setAdapter(adapter.rows);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // Only stores the manager, so rows always stack as the ListView stacks them; AndroidX lays
        // them out by its orientation and reverseLayout.
        this.layoutManager = layoutManager;
    }

    /** Adds an item decoration. */
    public void a(ItemDecoration decoration) {
        // Decorations are only kept here, never drawn or used for offsets, unlike AndroidX, which
        // applies them to each child.
        decorations.add(decoration);
    }

    /** Describes this view for messages. */
    public String l() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + getContext();
    }

    public static class ItemDecoration {
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;
        final Map<View, VH> holders = new HashMap<>();
        final BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                VH holder = convertView == null ? null : holders.get(convertView);
                if (holder == null) {
                    // View type is always 0 here, whereas AndroidX passes the adapter's
                    // getItemViewType result for the position.
                    holder = onCreateViewHolder(parent, 0);
                    holders.put(holder.itemView, holder);
                }
                onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Binds the row at position again at the view's next pass, after the caller has returned;
         * other positions are left alone.
         */
        public final void notifyItemChanged(int position) {
            if (recyclerView == null) {
                return;
            }
            recyclerView.post(() -> {
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                VH holder = holders.get(recyclerView.getChildAt(position - recyclerView.getFirstVisiblePosition()));
                if (holder != null) {
                    onBindViewHolder(holder, position);
                }
            });
        }

        public final void notifyDataSetChanged() {
            rows.notifyDataSetChanged();
        }
    }
}
