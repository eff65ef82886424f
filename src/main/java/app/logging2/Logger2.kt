/*
 * Offers the same four levels as LazyMessageLogger, but the throwable has no default value.
 */
package app.logging2

interface Logger2 {
    fun error(th: Throwable?, message: () -> String)
    fun debug(th: Throwable?, message: () -> String)
    fun info(th: Throwable?, message: () -> String)
    fun verbose(th: Throwable?, message: () -> String)
}
