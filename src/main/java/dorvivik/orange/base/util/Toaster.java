/*
 * Shows short or long toasts through one shared Toast built from the application context. A new
 * message replaces the current text instead of queuing another toast.
 */
package dorvivik.orange.base.util;

import dorvivik.orange.base.BaseApplication;

import android.widget.Toast;

/**
 * Toast工具类
 */
public class Toaster {

    private static Toast toast;

    public static void showShort(String text) {
        // Returns silently while no application instance exists.
        if (BaseApplication.getInstance() == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            // The duration is reset on each call because the shared toast may last have held the
            // long setting.
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLong(String text) {
        if (BaseApplication.getInstance() == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

}
