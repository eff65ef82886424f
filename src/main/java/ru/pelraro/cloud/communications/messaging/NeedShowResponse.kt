/*
 * Enumerates three answers on showing a message: show, not yet, too late.
 */
package ru.pelraro.cloud.communications.messaging

enum class NeedShowResponse {
    SHOW,
    NOT_YET,
    TOO_LATE
}
