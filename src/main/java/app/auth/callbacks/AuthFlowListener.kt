package app.auth.callbacks

/**
 * Callback contract for authorization flow events; every payload is a plain String, so callers
 * must agree on the values used for bind types, screen types, modes and sources.
 */
interface AuthFlowListener {
    fun onAuthSuccess()
    fun onAuthCancelled()
    fun onBindAction(bindAction: String, bindType: String)
    fun onBindTypeSelected(bindType: String)
    fun onBindTypeConfirmed(bindType: String)
    fun onBackPressed()
    fun onResult(result: String)
    fun onBindTypeRetry(bindType: String)
    fun onScreenTypeChanged(screenType: String)
    fun onBindTypeCleared(bindType: String)
    fun onBindTypeSkipped(bindType: String)
    /**
     * The email list arrives as one String rather than a collection.
     */
    fun onLoginEmailsUpdated(login: String, emailList: String)
    fun onModeChanged(mode: String)
    fun onAuthSourceSelected(source: String)
    fun onChoiceScreenOpened(bindType: String)
}
