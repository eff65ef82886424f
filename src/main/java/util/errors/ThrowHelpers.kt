/*
 * Throws argument or state exceptions; only the fail variants return Nothing, so callers can use
 * them inside expressions such as elvis branches.
 */
package util.errors

fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun failIllegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}

fun failIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}
