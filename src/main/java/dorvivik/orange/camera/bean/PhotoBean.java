/*
 * Photo with two UI flags, selected and checked, whose equality and hash depend only on the path.
 */
package dorvivik.orange.camera.bean;

import dorvivik.orange.camera.opengl.album.Photo;

/**
 * 图片实体
 */
public class PhotoBean extends Photo {

    private boolean selected = false;
    private boolean checked = false;

    public PhotoBean(String path) {
        super(path);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain Photo never equals a PhotoBean, even with the
        // same path.
        if (o == null || getClass() != o.getClass()) return false;

        Photo photo = (Photo) o;

        // The flags are ignored, so beans with the same path match in list lookups whatever their
        // state.
        return getPath() != null ? getPath().equals(photo.getPath()) : photo.getPath() == null;
    }

    @Override
    public int hashCode() {
        return getPath() != null ? getPath().hashCode() : 0;
    }
}
