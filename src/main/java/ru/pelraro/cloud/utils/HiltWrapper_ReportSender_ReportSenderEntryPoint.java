/*
 * Adds no members; it only re-exposes report.ReportSenderEntryPoint from this package.
 */
package ru.pelraro.cloud.utils;

public interface HiltWrapper_ReportSender_ReportSenderEntryPoint extends report.ReportSenderEntryPoint {
}
