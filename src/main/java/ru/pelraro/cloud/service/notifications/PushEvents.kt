/*
 * Pairs each push event with a numeric id and a string sid; UNKNOWN and PARTIAL_ENABLING share id
 * 0.
 */
package ru.pelraro.cloud.service.notifications

enum class PushEvents(val id: Int, val sid: String) {
    OPENED(12, "push_opened"),
    DELIVERED(11, "push_delivered"),
    CLOSED(13, "push_closed"),
    DISABLED(9, "push_disabled"),
    ENABLED(8, "push_enabled"),
    UNKNOWN(0, "unknown_state"),
    PARTIAL_ENABLING(0, "partial_enabling"),
    SHOWN(10, "push_send");
}
