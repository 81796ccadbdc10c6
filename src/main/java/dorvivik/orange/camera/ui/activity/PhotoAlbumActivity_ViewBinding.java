/*
 * Looks up the album's grid and empty-state text by id and assigns them to target. unbind clears
 * both fields and can run only once.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.camera.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotoAlbumActivity_ViewBinding implements Unbinder {
    private PhotoAlbumActivity target;

    public PhotoAlbumActivity_ViewBinding(PhotoAlbumActivity target, View source) {
        this.target = target;

        target.mPhotoListView = Utils.findRequiredViewAsType(source, R.id.album_list, "field 'mPhotoListView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.album_empty_view, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoAlbumActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoListView = null;
        target.mEmptyView = null;
    }
}
