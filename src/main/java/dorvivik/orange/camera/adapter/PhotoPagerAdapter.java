/*
 * Pager adapter over a list of ViewerItem objects, each of which supplies its own ImageView.
 * instantiateItem attaches that view at full size and loads the item's path into it with Glide,
 * bypassing both the memory and disk caches. destroyItem detaches it again. getItemPosition marks
 * every page as changed, so a data refresh rebuilds all pages.
 */
package dorvivik.orange.camera.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dorvivik.orange.camera.bean.ViewerItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<ViewerItem> photos;

    /**
     * Copies the entries into an internal list that is created on the first call; later calls
     * clear and refill the same list, so getPhotos keeps returning one instance.
     */
    public void setPhotos(List<ViewerItem> photos) {
        if (this.photos == null) {
            this.photos = new ArrayList<>(photos.size());
        }
        this.photos.clear();
        this.photos.addAll(photos);
    }

    public List<ViewerItem> getPhotos() {
        return photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewerItem viewerItem = photos.get(position);
        ImageView photoView = viewerItem.getPhotoView();
        container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Image glide loader
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(photoView.getContext()).load(viewerItem.getPath())
                .apply(options)
                .into(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }


}
