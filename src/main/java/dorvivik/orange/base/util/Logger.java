/*
 * Static logger that, when enabled, prefixes each message with the thread name and with the source
 * file, line and method of the first stack frame outside Logger and Thread. It then writes the
 * message under one fixed tag at the given priority. A single shared instance holding the prefix
 * is created on first use. Messages at DEBUG or lower are dropped unless verbose is set.
 */
package dorvivik.orange.base.util;

import android.util.Log;

public class Logger {

    private static String TAG = "effect_battery";
    /**
     * Both flags start false, so nothing is logged until enabled is set.
     */
    public static boolean enabled;
    public static boolean verbose;

    private static Logger instance;

    private String prefix;

    private Logger(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 获取打印日志所在的类名和行号
     * @return String
     */
    private String location() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return null;
        }
        // Frames run from the innermost call outward. Skipping native, Thread and Logger frames
        // leaves the frame of the code that called info or error.
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (stackTraceElement.isNativeMethod()) {
                continue;
            }
            if (stackTraceElement.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (stackTraceElement.getClassName().equals(this.getClass().getName())) {
                continue;
            }
            return prefix + "[ " + Thread.currentThread().getName() + ": "
                    + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber()
                    + " " + stackTraceElement.getMethodName() + " ]";
        }
        return null;
    }

    public static void info(Object msg) {
        log(Log.INFO, msg);
    }

    public static void error(Object msg) {
        log(Log.ERROR, msg);
    }

    private static void log(int priority, Object msg) {
        if (!enabled) {
            return;
        }
        if (instance == null) {
            instance = new Logger("@tao@");
        }
        String logInfo = instance.location();
        // When no frame qualifies, the message is logged without location.
        if (logInfo != null) {
            msg = logInfo + " - " + msg;
        }
        // Android priorities rise from VERBOSE (2) to ERROR (6). With verbose off, INFO (4) and
        // ERROR (6) still pass, while DEBUG (3) returns here.
        if (!verbose && priority <= Log.DEBUG){
            return;
        }
        switch(priority){
            case Log.VERBOSE:
                Log.v(TAG, msg.toString());
                break;
            case Log.DEBUG:
                Log.d(TAG, msg.toString());
                break;
            case Log.INFO:
                Log.i(TAG, msg.toString());
                break;
            case Log.WARN:
                Log.w(TAG, msg.toString());
                break;
            case Log.ERROR:
                Log.e(TAG, msg.toString());
                break;
        }
    }

}
