/*
 * Process-wide wrapper over one private SharedPreferences file that stores and reads Integer,
 * Boolean, String, Float and Long values. It picks the typed call from the value's class name.
 * init must run once with a Context before getInstance, which throws otherwise.
 */
package dorvivik.orange.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static Prefs instance;
    private static SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create one instance. Later calls keep the
     * preferences from the first Context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }
    }

    public static Prefs getInstance() {
        if (instance == null) {
            throw new RuntimeException("class should init!");
        }
        return instance;
    }

    public void put(String key, Object value) {
        // For example, put("count", 3) autoboxes to Integer and goes to putInt. Any other class
        // writes nothing but still commits, and a null value throws here.
        String type = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = preferences.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public Object get(String key, Object defaultObject) {
        // The default's class picks the reader, so a Long default such as 0L reads with getLong.
        // An unlisted class returns null.
        String type = defaultObject.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return preferences.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return preferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

}
