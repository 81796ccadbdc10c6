/*
 * Manages the JPEG photos in a photo folder on external storage: it builds the folder path, lists
 * the folder newest first, saves a Bitmap or raw bytes into it and deletes entries. The class is a
 * singleton, and init has to run before getInstance, which throws otherwise. Saved files are named
 * with the millisecond clock plus .jpg, and listPhotos only picks up names ending in .jpg, so
 * saved files appear in the list. Each save returns the absolute path, or null when it fails.
 */
package dorvivik.orange.camera.opengl.album;

import dorvivik.orange.base.util.FileUtils;
import dorvivik.orange.base.util.Storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AlbumManager {

    private Context context;
    private static AlbumManager instance;
    private String baseDir;
    /**
     * Begins with a separator so it can be appended straight onto baseDir.
     */
    private static final String PHOTO_DIR = File.separator + "photo";

    private AlbumManager(Context context) {
        this.baseDir = FileUtils.getBaseDir(context);
        this.context = context;
    }

    /**
     * 初始化单例，context不能为空
     */
    public static void init(Context context) {
        if (context == null) {
            throw new RuntimeException("context can't be null");
        }
        // Each call builds a new instance and replaces any earlier one.
        instance = new AlbumManager(context);
    }

    public static AlbumManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("AlbumManager not init");
        }
        return instance;
    }

    public String getPhotoDir() {
        // Rebuilt on every call, e.g. external path /sdcard with baseDir app gives
        // /sdcard/app/photo.
        return Storage.getExternalPath() + File.separator + baseDir + PHOTO_DIR;
    }

    public String newFileName() {
        return new Date().getTime() + ".jpg";
    }

    /**
     * listPhotos sorts newest first, so index 0 is the most recently modified .jpg; the result is
     * null when there are none.
     */
    public String getFirstPhotoPath() {
        List<Photo> photos = listPhotos();
        if (photos == null || photos.size() == 0) {
            return null;
        }
        return photos.get(0).getPath();
    }


    public ArrayList<Photo> listPhotos() {
        File dir;
        try {
            dir = new File(getPhotoDir());
        } catch (Exception e) {
            // Null here is a path failure, which differs from the empty list returned below when
            // the folder can't be listed.
            return null;
        }
        File[] arrFile = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match is case-sensitive, so .JPG and .jpeg files are left out.
                if (name.endsWith(".jpg")) {
                    return true;
                }
                return false;
            }
        });

        // listFiles returns null when the folder is missing or is not a directory.
        if (arrFile == null) {
            return new ArrayList<>();
        }

        // 按修改时间从新到旧排序
        Arrays.sort(arrFile, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByModified((File) o1, (File) o2);
            }

            public int compareByModified(File s1, File s2) {
                // Example: s1 at 5000 and s2 at 3000 give temp 2000, so the result is -1 and s1
                // sorts first (newest first). Returning a sign avoids casting the long difference
                // to int.
                long temp = s1.lastModified() - s2.lastModified();//大于0就是前面的大，反之前面的小
                if (temp > 0) {
                    return -1;
                } else if (temp == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        ArrayList<Photo> list = new ArrayList<>(arrFile.length);
        for (File file : arrFile) {
            list.add(new Photo(file.getAbsolutePath()));
        }

        return list;
    }

    public String savePhoto(Bitmap bitmap) {
        String path = null;
        FileOutputStream stream = null;
        // Returns before any folder is created.
        if (null == bitmap) {
            return null;
        }

        try {
            File dir = new File(getPhotoDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, newFileName());
            stream = new FileOutputStream(file);
            // When compress returns false, path stays null even though the file may already exist
            // on disk.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            if (result) {
                path = file.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The bitmap is recycled whether or not the save worked, so callers must not use it
            // afterward.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return path;
    }

    public String savePhotoBytes(byte[] data) {
        String path = null;
        if (data == null) {
            return path;
        }
        FileOutputStream stream = null;
        try {
            File dir = new File(getPhotoDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, newFileName());
            stream = new FileOutputStream(file);
            stream.write(data);
            // Closed here and closed again in finally; a second close on the stream has no effect.
            stream.close();
            // The bytes are written unchanged under a .jpg name.
            path = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    public boolean deletePhoto(String path) {
        boolean result = true;
        try {
            // File.delete returns false for a missing file; any exception, such as from a null
            // path, is also reported as false.
            result = new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Every photo is attempted even after a failure; the result is true only if all deletions
     * succeeded, so an empty list gives true (0 == 0).
     */
    public boolean deletePhotos(List<? extends Photo> photos) {
        int num = 0;
        for (Photo photo : photos) {
            boolean result = deletePhoto(photo.getPath());
            if (result) {
                num++;
            }
        }
        return num == photos.size();
    }

}
