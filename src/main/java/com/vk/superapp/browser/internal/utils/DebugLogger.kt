/*
 * A process-wide switch in front of AppLogger: each message goes through at its matching level
 * only while enabled is true. The switch starts off, so messages logged before setEnabled(true)
 * are dropped, not buffered.
 */
package com.vk.superapp.browser.internal.utils

import app.util.AppLogger

/**
 * Wrapper для логов
 * Для включения вызвать setEnabled(true)
 */
object DebugLogger {

    private var enabled = false

    fun setEnabled(value: Boolean) {
        this.enabled = value
    }

    fun logInfo(msg: String) {
        if (enabled) {
            AppLogger.logInfo(msg)
        }
    }

    fun logDebug(msg: String) {
        if (enabled) {
            AppLogger.logDebug(msg)
        }
    }

    fun logWarning(msg: String) {
        if (enabled) {
            AppLogger.logWarning(msg)
        }
    }

    fun logError(msg: String) {
        if (enabled) {
            AppLogger.logError(msg)
        }
    }
}
