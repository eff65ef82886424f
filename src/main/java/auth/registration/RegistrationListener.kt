/*
 * Callback for a registration flow that reports a failure, a cancellation, or success with
 * registration data whose handling may throw JSONException.
 */
package auth.registration

import org.json.JSONException

interface RegistrationListener {
    fun onError(e: Throwable)
    fun onCancel()

    @Throws(JSONException::class)
    fun onSuccess(registrationData: String)
}
