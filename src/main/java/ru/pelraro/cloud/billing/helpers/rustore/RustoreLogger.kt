/*
 * Implements ErrorLogger on Android Log under a fixed tag. Errors and info go to logcat together
 * with the throwable, while debug and warning calls only evaluate the message lambda.
 */
package ru.pelraro.cloud.billing.helpers.rustore

import android.util.Log
import logging4.ErrorLogger

class RustoreLogger(
    private val tag: String
) : ErrorLogger {
    override fun logDebug(throwable: Throwable, message: () -> String) {
        message()
    }

    override fun logError(throwable: Throwable, message: () -> String) {
        Log.e(tag, message(), throwable)
    }

    override fun logInfo(throwable: Throwable, message: () -> String) {
        Log.i(tag, message(), throwable)
    }

    override fun logWarning(throwable: Throwable, message: () -> String) {
        message()
    }
}
