package ru.pelraro.shared.cloud.logger.filter

enum class LogFilterAnswer {
    /**
     * Deny further processing of the log event
     */
    DENY,

    /**
     * Pass the log event to the next processors
     */
    PASS;

    /**
     * Convenience check so callers can stop processing a denied event.
     */
    val isDeny: Boolean get() = this == DENY
}
