package errors

/**
 * Text of a throwable for logs and crash reports: its own description followed by its stack trace,
 * laid out as utils.reportsender.ReportSender.describeException does for report footers.
 */
fun Throwable.describeException(): String = "\n\n$this\n\n\n${stackTraceToString()}\n\n"
