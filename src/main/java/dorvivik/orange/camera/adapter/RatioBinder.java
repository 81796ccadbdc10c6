/*
 * Binds each IntQuad to a row that shows the image resource held in its fourth value; a click on
 * the row posts a RatioItemHolder wrapping that IntQuad to the default EventBus.
 */
package dorvivik.orange.camera.adapter;

import dorvivik.orange.base.adapter.BaseListAdapter;
import dorvivik.orange.base.adapter.ItemViewHolder;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.bean.IntQuad;
import dorvivik.orange.camera.fun.holder.RatioItemHolder;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class RatioBinder extends BaseListAdapter<IntQuad> {

    public RatioBinder(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ItemViewHolder holder, final IntQuad ratio, int position) {
        holder.setImageRes(R.id.item_crop_iv_ratio, ratio.getFourth());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole IntQuad is sent, so subscribers read its other values themselves.
                EventBus.getDefault().post(new RatioItemHolder(ratio));
            }
        });
    }
}
