package ru.pelraro.cloud.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import ru.pelraro.cloud.utils.reportsender.ReportSender;

/**
 * Error reports: stack traces as text, reports mailed through ReportSender, and errors that are
 * only logged.
 */
public class ErrorReporter {

    private ErrorReporter() {}

    public static String getStackTraceText(Throwable throwable) throws UnsupportedEncodingException {
        return ReportSender.getStackTraceText(throwable);
    }

    public static String stackTraceToString(Throwable throwable) throws UnsupportedEncodingException {
        return ReportSender.getStackTraceText(throwable);
    }

    public static String encodeDetails(Throwable throwable) throws UnsupportedEncodingException {
        return ReportSender.getStackTraceText(throwable);
    }

    /** footer is the ready text put under the header. */
    public static void sendReport(Context context, String subject, String header, @Nullable String footer) {
        ReportSender.sendSupportReport(context, subject, header, footer);
    }

    public static void sendReport(Context context, String subject, String header, @Nullable Exception exception) {
        ReportSender.sendExceptionReport(context, subject, header, exception);
    }

    public static void reportError(Context context, String subject, String header, @Nullable Exception exception) {
        sendReport(context, subject, header, exception);
    }

    /** An error that was handled: logged, nothing is sent. */
    public static void report(Throwable throwable) {
        Log.e("ErrorReporter", "Handled error", throwable);
    }
}
