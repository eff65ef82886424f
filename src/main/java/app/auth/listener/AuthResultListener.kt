/*
 * Callback contract for auth outcomes, request states and user actions; implementers must supply
 * all twelve methods.
 */
package app.auth.listener

interface AuthResultListener {
    fun onResult(result: String)
    fun onError(errorCode: Int)
    fun onClose()
    fun onCancel()
    fun onIdle()
    fun onLoading()
    fun onSuccess()

    fun onResend()
    fun onAnotherAccount()
    fun onBackClicked()
    fun onCodeVerified()
    fun onDialogOpen()
}
