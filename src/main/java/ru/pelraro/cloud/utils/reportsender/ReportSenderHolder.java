/*
 * Empty final class with no members or behavior of its own.
 */
package ru.pelraro.cloud.utils.reportsender;

public final class ReportSenderHolder {
}
