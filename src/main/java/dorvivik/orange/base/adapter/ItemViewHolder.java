/*
 * Row holder that looks up child views by id once and caches them. It then offers shortcuts that
 * fill an ImageView through Glide or a TextView with text.
 */
package dorvivik.orange.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View itemView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * The caller picks T, so a view of another type fails with ClassCastException where the result
     * is assigned.
     */
    public <T extends View> T findView(int id) {
        if (views == null) {
            return null;
        }
        View view = views.get(id);
        if (view != null) {
            return (T) view;
        } else {
            View itemView = this.itemView.findViewById(id);
            // Cached after the first search, so later binds of a recycled row skip findViewById.
            views.put(id, itemView);
            return (T) itemView;
        }
    }

    public View getItemView() {
        return itemView;
    }

    public void setImage(int id, File file) {
        // Glide first shows a copy at one tenth of the target size while the full file loads.
        Glide.with(itemView)
                .load(file)
                .thumbnail(.1f)
                .into((ImageView) findView(id));
    }

    public void setImageRes(int id, int res) {
        Glide.with(itemView)
                .load(res)
                .into((ImageView) findView(id));
    }

    public void setText(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

}
