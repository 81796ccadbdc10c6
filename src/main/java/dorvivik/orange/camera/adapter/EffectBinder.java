/*
 * Binds each FilterItem to a list row that shows its name and icon and masks the selected row. A
 * click on a row posts a GroupHolder wrapping that item to the default EventBus, so the subscriber
 * handles the selection.
 */
package dorvivik.orange.camera.adapter;

import dorvivik.orange.base.adapter.BaseListAdapter;
import dorvivik.orange.base.adapter.ItemViewHolder;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.bean.FilterItem;
import dorvivik.orange.camera.fun.holder.GroupHolder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

public class EffectBinder extends BaseListAdapter<FilterItem> {

    public EffectBinder(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ItemViewHolder holder, final FilterItem item, int position) {
        holder.setText(R.id.item_photo_filter_tv_name, item.getName());
        holder.setImageRes(R.id.item_photo_filter_iv_preview, item.getIcon());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only publishes an event and leaves item.isSelected() untouched, so the
                // mask changes only when convert runs again for this row.
                EventBus.getDefault().post(new GroupHolder(item));
            }
        });
        FrameLayout frameLayout = holder.findView(R.id.item_photo_filter_layout_mask);
        // Both branches set a foreground, so a reused row view always matches the current item; in
        // #AARRGGBB form, alpha 90 gives a partly opaque white mask and 00 a fully transparent
        // one.
        if (item.isSelected()) {
            frameLayout.setForeground(new ColorDrawable(Color.parseColor("#90ffffff")));
        } else {
            frameLayout.setForeground(new ColorDrawable(Color.parseColor("#00ffffff")));
        }
    }
}
