/*
 * Function object that creates, but does not throw, an IllegalStateException with the given
 * message.
 */
package ru.pelraro.cloud.gallery.v2

object IllegalStateExceptionFactory : (String) -> IllegalStateException {

    override fun invoke(message: String): IllegalStateException = IllegalStateException(message)

}
