/*
 * Function object that wraps a message in a new IllegalStateException.
 */
package ru.pelraro.cloud.album.v2

object IllegalStateExceptionFactory : (String) -> IllegalStateException {
    override fun invoke(message: String): IllegalStateException {
        return IllegalStateException(message)
    }
}
