package ru.pelraro.notify.core.utils;

import android.util.Log;

/**
 * Log of the notify library; messages are String.format patterns with their arguments.
 */
public final class NotifyLog {
    private NotifyLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void error(String tag, Throwable error, String format, Object... args) {
        Log.e(tag, format(format, args), error);
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
