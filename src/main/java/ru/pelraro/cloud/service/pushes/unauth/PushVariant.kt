/*
 * Unauth push series variants; UNDEFINED means the last configured delay selects neither.
 */
package ru.pelraro.cloud.service.pushes.unauth

enum class PushVariant {
    A,
    B,
    UNDEFINED,
}
