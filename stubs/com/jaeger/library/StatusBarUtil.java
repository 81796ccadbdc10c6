/*
 * Stand-in for the StatusBarUtil library (not served by any registry here), under the name the
 * app calls: makes an activity's status bar translucent so its own layout shows beneath it.
 */
package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void zoe(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
