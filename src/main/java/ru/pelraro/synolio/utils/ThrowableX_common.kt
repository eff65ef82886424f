/*
 * Caps message length and gives a short throwable description.
 */
package ru.pelraro.synolio.utils

internal const val MAX_MESSAGE_LENGTH: Int = 255



internal fun Throwable.toStringBrief(): String =
    if (message.isNullOrBlank()) toString() else "${this::class.simpleName}: $message"
