/*
 * Defines the contract for reporting social-auth lifecycle events, user actions, debug messages
 * and categorised errors. Implementations decide where these events are sent.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.analytics

import ru.pelraro.social.auth.RestoreVkidStartSource

interface SocialAuthAnalytics {

    /**
     * Callers report the event string each constant carries. For PresenterContinueClick that
     * string is "FakePresenterContinueClick", not the constant's own name.
     */
    enum class VkFastButtonAnalytics(val event: String) {
        Click("Click"),
        PresenterContinueClick("FakePresenterContinueClick"),
        ReloadVkButtonInLoginActivity("ReloadVkButtonInLoginActivity"),
        ReflectErrorButton("ReflectErrorButton"),
        ReflectErrorPresenter("ReflectErrorPresenter")
    }

    fun trackEnter()

    fun trackExit()

    fun trackDismiss()

    fun trackSkip()

    fun trackComplete()

    fun trackSubmit()

    fun logDebugMessage(msg: String?)

    fun reportGenericError(error: String)

    fun reportVkidError(error: String)

    fun reportSocialError(error: String)

    fun reportLoginError(error: String)

    fun reportNetworkError(error: String)

    fun trackEmailMessage(email: String, msg: String)

    fun trackRetry()

    fun trackResume()

    fun trackPause()

    fun trackStart()

    fun trackRestoreStart(source: RestoreVkidStartSource)

    fun trackVkFastButton(event: VkFastButtonAnalytics)

    fun trackTokenReceived(stringToken: String)

    fun trackShow()

    fun trackTap()

    fun trackRebind(isRebind: Boolean)

    fun trackLoad()

    fun trackOpen()

    fun trackClose()

    fun trackBack()

    fun trackCancel()

    /**
     * Takes the screen identifier as a free-form string.
     */
    fun trackScreenView(screen: String)
}
