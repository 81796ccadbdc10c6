package dorvivik.orange.camera.bean;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Pairs a PhotoView with the path of the photo it shows.
 */
public class ViewerItem {

    private PhotoView photoView;
    private String path;

    public ViewerItem(PhotoView photoView, String path) {
        this.photoView = photoView;
        this.path = path;
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public String getPath() {
        return path;
    }
}
