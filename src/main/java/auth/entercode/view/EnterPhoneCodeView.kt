/*
 * Callbacks for the phone-code screen, covering lifecycle, user input, request progress and
 * countdown, plus a string result.
 */
package auth.entercode.view

interface EnterPhoneCodeView {
    fun onScreenOpened()
    fun onScreenClosed()

    fun onKeyboardShown()
    fun onCodeEdited()
    fun onBackClicked()
    fun onResendClicked()
    fun onCodeSubmitted()

    fun onSuccess()
    fun onLoading()
    fun onTimeout()
    fun onError()
    fun onRetry()
    fun onCountdownFinished()

    fun onResultReceived(result: String)
}
