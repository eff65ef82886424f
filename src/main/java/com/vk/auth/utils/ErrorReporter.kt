/*
 * Forwards a throwable unchanged to AuthLogger.logError.
 */
package com.vk.auth.utils

import app.util.AuthLogger

fun logError(throwable: Throwable) {
    AuthLogger.logError(throwable)
}
