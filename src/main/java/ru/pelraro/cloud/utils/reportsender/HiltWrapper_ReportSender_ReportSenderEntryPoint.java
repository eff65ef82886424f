/*
 * Public interface inheriting every accessor of ReportSender's package-private entry point.
 */
package ru.pelraro.cloud.utils.reportsender;

public interface HiltWrapper_ReportSender_ReportSenderEntryPoint extends ReportSender.ReportSenderEntryPoint {
}
