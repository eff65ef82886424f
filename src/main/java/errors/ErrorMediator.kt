/*
 * Forwards errors to the most recently set delegate and logs each one with that delegate's tag;
 * until a delegate is set, errors are only logged.
 */
package errors

import ru.pelraro.util.log.InternalLogger

class ErrorMediator(baseLogger: InternalLogger) : ErrorListener, ErrorDelegateOwner {
    private var delegate: ShowErrorDelegate? = null
    private val logger = baseLogger.createLogger("ErrorMediator")
    override fun setShowErrorDelegate(showErrorDelegate: ShowErrorDelegate) {
        logger.d("setShowErrorDelegate tag = $showErrorDelegate")
        // Replaces any earlier delegate.
        delegate = showErrorDelegate
    }

    override fun showError(message: String, isLoginPasswordError: Boolean) {
        logger.e("tag = ${delegate?.tag} $message")
        delegate?.showError(message, isLoginPasswordError)
    }
}
