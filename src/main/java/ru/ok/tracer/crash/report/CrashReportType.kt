/*
 * Declares the tracer feature identified by "CRASH_REPORT".
 */
package ru.ok.tracer.crash.report

import ru.ok.tracer.TracerFeature

val crashReportType = TracerFeature("CRASH_REPORT")
