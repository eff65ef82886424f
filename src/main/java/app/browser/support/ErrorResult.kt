/*
 * Wraps an exception as a RequestDescription whose text is its message or "Unknown error".
 */
package app.browser.support

class ErrorResult(private val error: Exception) : RequestDescription() {
    override fun toString() = error.message ?: "Unknown error"
}
