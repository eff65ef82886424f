/*
 * Callback interface for login events, reported as flags and strings: focus, screen, step, mail
 * service and domain changes. onAuthFailed carries the most context, including a nullable login,
 * while onCancel, onClose, onNext, onRetry and onSkip take no arguments.
 */
package auth.callbacks2

interface LoginEventListener {
    fun onLoginFocusChanged(hasFocus: Boolean, login: String)

    fun onFocusChanged(hasFocus: Boolean)

    fun onScreenShown(screen: String)

    fun onStepChanged(step: String, type: String)

    fun onAuthFailed(wasPasswordError: Boolean, withEmail: Boolean, step: String, login: String?, blockedWithoutPhone: Boolean)

    fun onMailServiceChanged(mailService: String)

    fun onMailServiceSelected(mailService: String)

    fun onDomainSelected(domain: String)

    fun onBackFrom(fromScreen: String)

    fun onCancel()

    fun onClose()

    fun onNext()

    fun onCheckboxChanged(fromScreen: String, isChecked: Boolean)

    fun onLoginError(error: String, step: String)

    fun onRetry()

    fun onSkip()
}
