/*
 * Logging contract taking a tag and a message; one overload also accepts a throwable.
 */
package app.services

interface Logger2 {
    fun d(logTag: String, message: String)
    fun e(logTag: String, message: String)
    fun e(logTag: String, message: String, exception: Throwable)
    fun v(logTag: String, message: String)
}
