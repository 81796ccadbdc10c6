/*
 * Generic RecyclerView adapter that keeps its own copy of a list of items, inflates one fixed
 * layout for every row and passes each row's holder, item and position to the subclass's convert.
 * RecyclerView drives the flow: onCreateViewHolder goes through inflateViewHolder, and
 * onBindViewHolder goes through bindView to convert. setItems must run before any rows appear,
 * because the count stays zero while the list is null.
 */
package dorvivik.orange.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    private Context context;
    private ViewGroup parent;
    private int layoutId;
    private List<T> items;

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Copies the given elements into an internal list, which is reused after the first call. A
     * null argument throws from addAll. No change is signalled to RecyclerView here.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds as long as inflateViewHolder returns an ItemViewHolder.
        bindView((ItemViewHolder) viewHolder, position);
    }

    public void bindView(ItemViewHolder viewHolder, int position) {
        convert(viewHolder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the internal list itself, which is null before setItems, so changes made through it
     * alter what the adapter shows.
     */
    public List<T> getItems() {
        return items;
    }

    public abstract void convert(ItemViewHolder helper, T item, int position);
}
