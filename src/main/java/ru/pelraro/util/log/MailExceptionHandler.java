/*
 * Logs the uncaught throwable at error level, calls Log.commit(), and only then passes the thread
 * and throwable to the handler given at construction.
 */
package ru.pelraro.util.log;

import java.lang.Thread.UncaughtExceptionHandler;

class MailExceptionHandler implements UncaughtExceptionHandler {
    private final UncaughtExceptionHandler mDefaultHandler;

    MailExceptionHandler(UncaughtExceptionHandler defaultHandler) {
        this.mDefaultHandler = defaultHandler;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        Log.getLog("MailExceptionHandler").e("Uncaught exception: ", exception);
        Log.commit();
        this.mDefaultHandler.uncaughtException(thread, exception);
    }
}
