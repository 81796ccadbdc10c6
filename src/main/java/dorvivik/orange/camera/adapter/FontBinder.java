/*
 * Binds each KeyValue to a row whose text is drawn in a typeface loaded from the asset path held
 * in the key. A tap on that text posts a LabeledId with the row position and the key to the
 * default EventBus.
 */
package dorvivik.orange.camera.adapter;

import dorvivik.orange.base.adapter.BaseListAdapter;
import dorvivik.orange.base.adapter.ItemViewHolder;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.bean.KeyValue;
import dorvivik.orange.camera.fun.holder.LabeledId;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

public class FontBinder extends BaseListAdapter<KeyValue> {

    private Context context;

    public FontBinder(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ItemViewHolder holder, final KeyValue keyValue, final int position) {
        TextView textFont = holder.findView(R.id.item_tv_text_type_face);
        // A new Typeface is read from assets on every bind, so the key must name an existing asset
        // font, or createFromAsset throws.
        Typeface face = Typeface.createFromAsset(context.getAssets(), keyValue.getKey());
        textFont.setTypeface(face);
        textFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time and sent together with the key.
                EventBus.getDefault().post(new LabeledId(position, keyValue.getKey()));
            }
        });
    }
}
