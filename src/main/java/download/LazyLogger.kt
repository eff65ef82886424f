/*
 * Declares a single log call whose message is a lambda, so the text can be built only when needed.
 */
package download

interface LazyLogger {
    fun log(message: () -> String)
}
