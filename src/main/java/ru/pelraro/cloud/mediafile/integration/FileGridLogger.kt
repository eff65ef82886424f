/*
 * Logging sink for grid code; the throwable is optional and defaults to null.
 */
package ru.pelraro.cloud.mediafile.integration

interface FileGridLogger {
    fun error(msg: String, exception: Throwable? = null)

    fun warn(msg: String, exception: Throwable? = null)
}
