/*
 * Binds PhotoBean entries to cells that show the image file at the bean's path, each with a
 * selection checkbox. isChecked() acts as a selection-mode flag: it shows the checkbox and makes a
 * tap toggle isSelected(). Outside that mode, a tap posts an IdViewHolder with the position and
 * the image view. A long press marks the photo selected and posts a PlaceholderHolder, and every
 * selection toggle posts an IntHolder with the position so subscribers can refresh.
 */
package dorvivik.orange.camera.adapter;

import dorvivik.orange.base.adapter.BaseListAdapter;
import dorvivik.orange.base.adapter.ItemViewHolder;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.bean.PhotoBean;
import dorvivik.orange.camera.fun.holder.IdViewHolder;
import dorvivik.orange.camera.fun.holder.IntHolder;
import dorvivik.orange.camera.fun.holder.PlaceholderHolder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Photo list adapter
 */

public class PhotoBinder extends BaseListAdapter<PhotoBean> {

    public PhotoBinder(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(final ItemViewHolder holder, final PhotoBean photo, final int position) {
        final CheckBox checkbox = holder.findView(R.id.item_photo_select_checkbox);
        ImageView imageView = holder.findView(R.id.item_photo);
        holder.setImage(R.id.item_photo, new File(photo.getPath()));
        // Photo clicked
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode the tap only flips this bean's selection; otherwise the
                // subscriber receives the image view as well, along with the position.
                if (photo.isChecked()) {
                    photo.setSelected(!photo.isSelected());
                    EventBus.getDefault().post(new IntHolder(position));
                } else {
                    EventBus.getDefault().post(new IdViewHolder(position, holder.findView(R.id.item_photo)));
                }
            }
        });
        // Photo long clicked
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                photo.setSelected(true);
                EventBus.getDefault().post(new PlaceholderHolder());
                // Returning false leaves the long press unconsumed, so Android still delivers the
                // click on release.
                return false;
            }
        });
        if (photo.isChecked()) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        // The checkbox state is set from the bean on every bind, so it mirrors isSelected()
        // whatever the view showed before.
        checkbox.setChecked(photo.isSelected());
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo.setSelected(!photo.isSelected());
                EventBus.getDefault().post(new IntHolder(position));
            }
        });
    }
}
