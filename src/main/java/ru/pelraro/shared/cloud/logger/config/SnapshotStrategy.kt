/*
 * Lists two snapshot options; no behaviour is attached to them here.
 */
package ru.pelraro.shared.cloud.logger.config

public enum class SnapshotStrategy {
    EVERY_CALL,
    DEBOUNCE
}
