/*
 * Implements Logger2 so that the verbose, debug and both error calls discard their arguments.
 */
package ru.pelraro.libverify.platform.firebase

import app.services.Logger2

internal class NoOpLogger : Logger2 {
    override fun v(logTag: String, message: String) {}
    override fun d(logTag: String, message: String) {}
    override fun e(logTag: String, message: String) {}
    override fun e(logTag: String, message: String, exception: Throwable) {}
}
