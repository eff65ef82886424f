/*
 * Declares a callback that receives an error message and an optional throwable.
 */
package app.error2

interface ErrorCallback {
   fun error(message: String, throwable: Throwable?)
}
