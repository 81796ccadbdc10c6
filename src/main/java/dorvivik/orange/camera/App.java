package dorvivik.orange.camera;

import dorvivik.orange.base.BaseApplication;
import dorvivik.orange.base.util.Prefs;

import android.content.Context;

/**
 * The application named in the manifest. Sets the shared context and the preferences before any
 * activity starts.
 */
public class App extends BaseApplication {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Prefs.init(this);
    }
}
