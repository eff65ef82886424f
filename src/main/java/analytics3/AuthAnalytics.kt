/*
 * Declares the tracking calls for the authorization and registration flow: one method per user
 * action, screen event or result. Each method returns Unit, and context is passed as plain
 * strings, booleans and ints.
 */
package analytics3

/**
 * Трекинг событий флоу авторизации и регистрации.
 */
interface AuthAnalytics {
    fun trackScreenOpened()
    fun trackRegistrationStarted()
    fun trackDialogDismissed()
    fun trackEmailEntered()
    /**
     * Records whether one-tap was shown and whether it was enabled, along with the screen it came
     * from.
     */
    fun trackOneTapShown(fromScreen: String, isOneTapEnabled: Boolean)
    fun trackServiceSelected(fromScreen: String)
    fun trackImageLogoShown(isUseNewImageLogo: Boolean, from: String)
    fun trackPermissionsShown()
    fun trackFlowFinished(fromScreen: String)
    fun trackBackPressed()
    fun trackFlowStarted(flow: String)
    /**
     * Takes three free-form strings. The interface fixes no allowed values for step, origin or
     * login.
     */
    fun trackStepCompleted(step: String, from: String, login: String)
    fun trackLoginClicked()
    fun trackCloudLoginClicked()
    fun trackRetryClicked()
    fun trackServiceLinked(service: String, from: String)
    fun trackResultReceived(result: String)
    fun trackCloseClicked()
    fun trackSkipClicked()
    fun trackEmailSent()
    fun trackCodeRequested()
    fun trackTypeChosen(type: String)
    fun trackHelpOpened()
    fun trackLoaderShown()
    fun trackUserLoaded(fromScreen: String, userLoaded: Boolean)
    fun trackCountChanged(count: Int)
    fun trackKeyboardHidden()
    /**
     * Receives both the failure itself and a prepared string map for the support report, tagged
     * with the screen name.
     */
    fun trackErrorReported(screenName: String, error: Throwable, supportReport: Map<String, String>)
    fun trackCompleted()
    fun trackEmailFilled(step: String, isEmailFilled: Boolean)
    fun trackAgreementAccepted()
    fun trackSupportOpened()
    fun trackPasswordReset()
    fun trackTermsAccepted()
    fun trackPageIndexChanged(index: Int)
    fun trackFlowCancelled(fromScreen: String)
}
