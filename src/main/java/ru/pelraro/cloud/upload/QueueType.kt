/*
 * Two-value enum telling AUTO queues from MANUAL ones; no behaviour attached.
 */
package ru.pelraro.cloud.upload

enum class QueueType {
    AUTO,
    MANUAL
}
