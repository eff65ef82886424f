/*
 * Static logging gate in front of android.util.Log. Warnings and errors are written only when the
 * volatile enabled flag is true and the minimum severity's c check accepts the requested level.
 * The minimum starts at VERBOSE, and while enabled is false every call returns before reaching
 * Log.
 */
package logging3;

import android.util.Log;

import com.yandex.div.logging.Severity;

public class DivLogger { private static volatile Severity minSeverity; private static volatile boolean enabled; private DivLogger() { super(); } /* Only the level check runs; debug messages are not written. */ public static void logDebug(String tag, String message) { isLoggable(Severity.DEBUG); }  public static void logError(String tag, String message) { if (isLoggable(Severity.ERROR)) { Log.e(tag, message); } }  public static void logErrorWithThrowable(String tag, String message, Throwable t) { if (isLoggable(Severity.ERROR)) { Log.e(tag, message, t); } }  static boolean isLoggable(Severity severity) { if (!isEnabled()) { return false; } return DivLogger.minSeverity.c(severity); }  public static boolean isEnabled() { return DivLogger.enabled; }  public static void logWarning(String tag, String message) { if (isLoggable(Severity.WARNING)) { Log.w(tag, message); } } static { DivLogger.minSeverity = Severity.VERBOSE; } }
