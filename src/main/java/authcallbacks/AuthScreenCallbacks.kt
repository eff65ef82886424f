/*
 * Interface an auth screen calls back into for results, errors, status updates, navigation and
 * taps on its options; the result, error and status values may be null.
 */
package authcallbacks

interface AuthScreenCallbacks {
    fun onResult(result: String?)
    fun onClickRestore()
    fun onClickPhone()
    fun onClickEmail()
    fun onClickTerms()
    fun onClickPrivacy()
    fun onError(error: String?)
    fun onBack()
    fun onFinish()
    fun onStatus(status: String?, errorMessage: String)
}
