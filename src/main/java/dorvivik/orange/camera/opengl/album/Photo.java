/*
 * A Parcelable value wrapping one file path, so it can be written to a Parcel and rebuilt from
 * one. writeToParcel and the protected Parcel constructor write and read that single string, and
 * CREATOR calls the constructor. equals and hashCode depend on the path alone, and two photos with
 * null paths are equal.
 */
package dorvivik.orange.camera.opengl.album;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    protected Photo(Parcel in) {
        path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Photo photo = (Photo) o;

        return path != null ? path.equals(photo.path) : photo.path == null;

    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which matches equals treating null paths as equal.
        return path != null ? path.hashCode() : 0;
    }
}
