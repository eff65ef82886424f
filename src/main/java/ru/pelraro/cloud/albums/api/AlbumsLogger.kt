/*
 * Minimal logging contract for album code: a single error call with message and throwable.
 */
package ru.pelraro.cloud.albums.api

interface AlbumsLogger {
    fun e(msg: String, exception: Throwable)
}
