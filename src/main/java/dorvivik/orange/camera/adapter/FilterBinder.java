/*
 * Binds each OesFilterItem to a list row by showing its name, and a click on the row posts a
 * SizeItemHolder wrapping that item to the default EventBus for its subscribers.
 */
package dorvivik.orange.camera.adapter;

import dorvivik.orange.base.adapter.BaseListAdapter;
import dorvivik.orange.base.adapter.ItemViewHolder;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.bean.OesFilterItem;
import dorvivik.orange.camera.fun.holder.SizeItemHolder;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class FilterBinder extends BaseListAdapter<OesFilterItem> {

    public FilterBinder(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ItemViewHolder holder, final OesFilterItem item, int position) {
        // No selection state is drawn here, so the chosen item reaches other code only through the
        // posted event.
        holder.setText(R.id.item_filter_name, item.getName());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SizeItemHolder(item));
            }
        });
    }
}
