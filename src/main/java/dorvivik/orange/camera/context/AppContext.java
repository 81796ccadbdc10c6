/*
 * Gives any class static access to the application Context stored in App.context.
 */
package dorvivik.orange.camera.context;

import dorvivik.orange.camera.App;

import android.content.Context;

public class AppContext
{

    public static Context getContext()
    {
        return App.context;
    }
}
