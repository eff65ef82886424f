/*
 * Turns filled event data into the name and parameter map that the collector sends as a general
 * event.
 */
package ru.pelraro.cloud.reporting.collectors.mytracker

import ru.pelraro.cloud.reporting.packets.ReportSeverity

internal class MyTrackerEventMapper {
    /**
     * An explicit name wins; otherwise only a throwable yields a name, chosen by severity. For
     * example, a throwable with WARNING and no name gives exception_warning, and data with neither
     * a name nor a throwable gives null.
     */
    fun buildEventName(data: MyTrackerEventData): String? {
        return when {
            data.name.isNotEmpty() -> data.name

            data.throwable != null && data.severity == ReportSeverity.FATAL -> "exception_fatal"
            data.throwable != null && data.severity == ReportSeverity.WARNING -> "exception_warning"
            data.throwable != null -> "exception_other"

            else -> null
        }
    }

    /**
     * Copies params so the data is not changed, then adds throwable details, a non-blank
     * component, session_id and bucket_id, overwriting any keys with the same names; bucket_id is
     * added even when it is empty.
     */
    fun buildEventParams(data: MyTrackerEventData): Map<String, String> {
        return data.params
            .toMutableMap()
            .also { params ->
                data.throwable?.let { e ->
                    params["exception_class"] = e.javaClass.name
                    e.cause?.let { params["exception_cause"] = it.javaClass.name }
                    // Keeps only the first frame of the cause's stack trace, and only when the
                    // cause has one.
                    e.cause?.stackTrace?.getOrNull(0)?.toString()?.let { params["cause_stack_entry"] = it }
                    e.message?.let { params["exception_message"] = it }
                }
                if (data.component.isNotBlank()) {
                    params["component"] = data.component
                }
                params["session_id"] = data.sessionId
                params["bucket_id"] = data.bucketId
            }
    }
}
