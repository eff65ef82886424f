/*
 * Each method takes its message as a lambda, so the text is built only if an implementation
 * invokes it.
 */
package app.logging2

/** Lazily evaluated message logger */
interface LazyMessageLogger {
    fun error(th: Throwable? = null, message: () -> String)
    fun debug(th: Throwable? = null, message: () -> String)
    fun info(th: Throwable? = null, message: () -> String)
    fun verbose(th: Throwable? = null, message: () -> String)
}
