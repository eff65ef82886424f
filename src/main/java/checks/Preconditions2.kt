/*
 * Helpers that always throw the matching exception with the given message.
 */
package checks

internal fun illegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

internal fun illegalState(message: String) {
    throw IllegalStateException(message)
}
