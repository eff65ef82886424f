/*
 * Helpers for caught exceptions: peel one wrapper layer, decide whether a failure counts as having
 * no network, and format an exception with its stack trace as report text.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;

import java.util.concurrent.ExecutionException;

import app.network6.ConnectionInfo;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;

public class ExceptionUtils {
    public static Exception unwrapException(Exception e) {
        // Only one level is unwrapped: a RuntimeException or ExecutionException with a cause
        // becomes that cause, while anything else, or a wrapper with no cause, is returned as is.
        if ((e instanceof RuntimeException || e instanceof ExecutionException) && (null != e.getCause())) {
            e = (Exception)e.getCause();
        }
        return e;
    }

    public static boolean isNoNetworkError(Context context, Exception e) {
        // Counts as a network error whenever the device is offline, whatever the exception is.
        return !ConnectionInfo.isConnected(context) || (e instanceof NoNetworkException);
    }

    public static String getExceptionText(Throwable e){
        StringBuilder info = new StringBuilder();
        info.append("\n\nException: \n");
        if (e != null) {
            info.append(e.toString()).append("\n\n");
            StackTraceElement[] elements = e.getStackTrace();
            if (elements != null) {
                for (int i = 0; i < elements.length; i++) {
                    StackTraceElement element = elements[i];
                    // Each frame shows class, file and line, but not the method name.
                    info.append("\tat ").append(element.getClassName())
                            .append("(").append(element.getFileName())
                            .append(":").append(element.getLineNumber()).append(")\n");
                }
            }
            info.append("\n Exception message:\n");
            // A null message is appended as the text "null".
            info.append(e.getMessage());
        } else {
            info.append(" Exception is null!!");
            info.append("\n\n");
        }
        return info.toString();
    }
}
