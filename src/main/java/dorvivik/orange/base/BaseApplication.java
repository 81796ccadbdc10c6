package dorvivik.orange.base;

import android.app.Application;

/**
 * Keeps the running application, so helpers without a context (Toaster) can reach it.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
