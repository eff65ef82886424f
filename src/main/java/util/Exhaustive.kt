package util

/**
 * Returns the value unchanged; used after a `when` so that it is an expression and its branches must cover
 * every case.
 */
val <T> T.exhaustive: T
    get() = this
