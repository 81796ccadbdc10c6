/*
 * Stand-in for a third-party plug-in SDK that attaches to the running activity (its service is
 * not rebuilt here): it holds the attached activity and lets go of it on release.
 */
package sdk.plugin.core;

import android.app.Activity;

public class ActivityHelper {

    private static Activity activity;

    public static void attach(Activity attached) {
        activity = attached;
    }

    public static void release() {
        activity = null;
    }
}
