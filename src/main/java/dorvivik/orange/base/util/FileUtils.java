package dorvivik.orange.base.util;

import android.content.Context;

public class FileUtils {

    /**
     * The app's folder name under external storage: its package name.
     */
    public static String getBaseDir(Context context) {
        return context.getPackageName();
    }
}
