/*
 * Declared from FATAL down to VERBOSE; the DSL defaults to WARNING or INFO.
 */
package ru.pelraro.cloud.reporting.packets

enum class ReportSeverity {
    FATAL,
    WARNING,
    INFO,
    VERBOSE
}
