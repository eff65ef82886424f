package ru.pelraro.cloud.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import ru.pelraro.cloud.utils.reportsender.ReportSender;

/**
 * Entry points of the "report a problem" actions; the mail itself is built and sent by
 * ReportSender.
 */
public class ReportProblemUtils {

    private ReportProblemUtils() {}

    /** A report to the default address; the exception, when given, is appended with its trace. */
    public static void sendReport(Context context, String subject, String header, @Nullable Exception exception) {
        ReportSender.sendExceptionReport(context, subject, header, exception);
    }

    public static void reportProblem(Context context, String subject, String header, @Nullable Exception exception) {
        sendReport(context, subject, header, exception);
    }

    public static void report(Context context, String subject, String header, @Nullable String footer) {
        ReportSender.sendSupportReport(context, subject, header, footer);
    }

    public static void sendEmail(Context context, String recipient, String subject, @Nullable String header, @Nullable String footer) {
        ReportSender.sendReportEmail(context, recipient, subject, header, footer);
    }
}
