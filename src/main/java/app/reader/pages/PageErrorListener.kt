/*
 * Single-method callback receiving a Throwable; being a fun interface, it accepts lambdas.
 */
package app.reader.pages

fun interface PageErrorListener {
    fun onError(t: Throwable)
}
