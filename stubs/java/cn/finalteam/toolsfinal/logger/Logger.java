package cn.finalteam.toolsfinal.logger;

import android.util.Log;

/**
 * Stand-in for ToolsFinal's Logger (the library is not served): writes to android.util.Log.
 */
public class Logger {
    private static final Logger DEFAULT = new Logger("Tracer");
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getDefaultLogger() {
        return DEFAULT;
    }

    public void e(String message) {
        Log.e(tag, message);
    }
}
