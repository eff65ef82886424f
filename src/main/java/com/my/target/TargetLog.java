/*
 * Writes to the platform log under one fixed tag only while the public enabled flag is true, with
 * an optional caller tag put in front of each message.
 */
package com.my.target;

import android.util.Log;

public abstract class TargetLog {
    /**
     * Off by default, so no call produces output until this is set to true.
     */
    public static boolean enabled = false;

    public static void verbose(String message) {
        verbose(null, message);
    }

    // Verbose messages are only formatted, never written to the log
    public static void verbose(String tag, String message) {
        if (enabled) {
            format(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e("[myTarget]", format(tag, message));
        }
    }

    public static void error(String message) {
        error(null, message);
    }

    public static void warning(String message) {
        warning(null, message);
    }

    public static void info(String message) {
        info(null, message);
    }

    public static void warning(String tag, String message) {
        if (enabled) {
            Log.w("[myTarget]", format(tag, message));
        }
    }

    /**
     * For example, tag "Ads" with a null message gives "Ads: <empty log>", and a null tag adds no
     * prefix.
     */
    private static String format(String tag, String message) {
        String tagMsg = (tag == null) ? "" : tag + ": ";
        String msg = (message == null) ? "<empty log>" : message;
        return tagMsg + msg;
    }

    public static void info(String tag, String message) {
       // Unlike error and warning, info also needs Log.isLoggable to allow INFO for the fixed tag.
       if (enabled && Log.isLoggable("[myTarget]", Log.INFO)) {
           Log.i("[myTarget]", format(tag, message));
       }
    }
}
