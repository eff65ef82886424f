package ru.pelraro.notify.core.utils;

/**
 * Reports a state that should not happen: logged as an error, never thrown in the app.
 */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static void safeThrow(String tag, Throwable error, String format, Object... args) {
        NotifyLog.error(tag, error, format, args);
    }
}
