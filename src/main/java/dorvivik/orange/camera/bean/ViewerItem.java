package dorvivik.orange.camera.bean;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Pairs a PhotoView with its title.
 */
public class ViewerItem {

    private PhotoView photoView;
    private String title;

    public ViewerItem(PhotoView photoView, String title) {
        this.photoView = photoView;
        this.title = title;
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public String getTitle() {
        return title;
    }
}
