/*
 * Declares ten callbacks for sign-in progress, some passing the step, flow, result or domain as
 * strings. None has a default body, so implementers override all of them.
 */
package authevents

interface AuthStepListener {
    fun onLoginStep(step: String, from: String, login: String)

    fun onEmailStepChecked(
        step: String,
        isValidEmail: Boolean,
    )

    fun onFlowChanged(
        flow: String,
    )
    fun onResult(result: String)
    fun onAuthDone()
    fun onDomainResult(result: String, domain: String)
    fun onRetry()
    fun onClose()
    fun onCancel()
    fun onBackPressed()
}
