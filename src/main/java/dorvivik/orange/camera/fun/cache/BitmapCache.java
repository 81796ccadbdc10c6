/*
 * Keeps a stack of image file paths in an img folder under the app cache directory, so a series of
 * bitmaps is held on disk instead of in memory. addBitmap writes a bitmap through saveBitmap and
 * pushes the resulting path, while addPath pushes a path the caller wrote itself, such as one from
 * newFilePath. peekBitmap decodes the top entry, and popBitmap discards it and decodes the one
 * beneath. clearCache deletes the stored files.
 */
package dorvivik.orange.camera.fun.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Stack;

/**
 * 记录Bitmap的堆栈
 */

public class BitmapCache {

    /**
     * Absolute path of the img folder under the cache directory, fixed in the constructor; only
     * newFilePath creates the folder.
     */
    private String cacheDir;

    private Stack<String> paths = new Stack<>();//存放的是图片路径

    public BitmapCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "img").getAbsolutePath();
    }

    /**
     * 传入bitmap，自己保存到文件，自己存放切换路径
     */
    public void addBitmap(final Bitmap bitmap) {
        // saveBitmap recycles the bitmap, so callers must not use it after this call. A failed
        // save pushes nothing.
        File file = saveBitmap(bitmap);
        if (file != null) paths.push(file.getAbsolutePath());
    }

    /**
     * 创建新的文件路径供外部使用
     */
    public String newFilePath() {
        File dir = new File(cacheDir);
        if (!dir.exists()) dir.mkdirs();
        // The name is the millisecond clock value with no extension, and nothing checks for an
        // existing file.
        File file = new File(dir, System.currentTimeMillis() + "");
        return file.getAbsolutePath();
    }

    /**
     * 外部传入路径，直接存在栈内
     */
    public void addPath(String path) {
        // The path is not checked here; a missing file only shows up later as null from peekBitmap
        // or popBitmap.
        paths.push(path);
    }

    public File saveBitmap(Bitmap bitmap) {
        boolean isCompleted = false;//判断是否成功
        File file = new File(newFilePath());
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // JPEG at quality 100 drops any alpha channel.
            isCompleted = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            if (!isCompleted) {
                file = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;//设为空表示保存失败了
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return file;
    }

    public void release() {
        paths.clear();
        // After this paths is null, so release has to be the last call on the cache.
        paths = null;
    }

    /**
     * 清除文件缓存
     */
    public void clearCache() {
        File file = new File(cacheDir);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files)
                f.delete();
        }
    }

    /**
     * 查看不删除的bitmap
     */
    public Bitmap peekBitmap() {
        if (paths.empty())
            return null;
        return BitmapFactory.decodeFile(new File(paths.peek()).getAbsolutePath());
    }

    /**
     * 删除并查看前一张Bitmap
     */
    public Bitmap popBitmap() {
        if (paths.isEmpty())
            return null;
        // Example: with [a, b, c] this drops c and returns b decoded; with only [a] it drops a and
        // returns null.
        paths.pop();
        if (paths.isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(new File(paths.peek()).getAbsolutePath());
    }

}
