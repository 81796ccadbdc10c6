package dorvivik.orange.camera.bean;

import com.github.chrisbanes.photoview.hye;

/**
 * Pairs a hye instance with its title.
 */
public class ViewerItem {

    private hye photoView;
    private String title;

    public ViewerItem(hye photoView, String title) {
        this.photoView = photoView;
        this.title = title;
    }

    public hye getPhotoView() {
        return photoView;
    }

    public String getTitle() {
        return title;
    }
}
