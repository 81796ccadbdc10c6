/*
 * Reports whether external storage is mounted and returns its absolute root path, or null when it
 * is not mounted.
 */
package dorvivik.orange.base.util;

import android.os.Environment;

public class Storage {


    public static boolean isMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public static String getExternalPath() {
        if (isMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

}
