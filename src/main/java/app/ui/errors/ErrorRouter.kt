package app.ui.errors

import app.auth.error.ErrorInfo

/**
 * Returns true when the error was handled, false to let the caller fall back.
 */
fun interface ErrorRouter {
    fun route(data: ErrorInfo.MessageError): Boolean
}
