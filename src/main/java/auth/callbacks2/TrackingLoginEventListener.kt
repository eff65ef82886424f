package auth.callbacks2

import authanalytics.AnalyticsTracker

/**
 * Sends the login flow's events through the auth SDK's tracker, one event per callback. Typed
 * logins are not sent.
 */
class TrackingLoginEventListener(private val tracker: AnalyticsTracker) : LoginEventListener {

    override fun onLoginFocusChanged(hasFocus: Boolean, login: String) =
        tracker.track("onLoginFocusChanged", mapOf("hasFocus" to hasFocus.toString()))

    override fun onFocusChanged(hasFocus: Boolean) =
        tracker.track("onFocusChanged", mapOf("hasFocus" to hasFocus.toString()))

    override fun onScreenShown(screen: String) = tracker.track("onScreenShown", mapOf("screen" to screen))

    override fun onStepChanged(step: String, type: String) =
        tracker.track("onStepChanged", mapOf("step" to step, "type" to type))

    override fun onAuthFailed(
        wasPasswordError: Boolean,
        withEmail: Boolean,
        step: String,
        login: String?,
        blockedWithoutPhone: Boolean,
    ) = tracker.track(
        "onAuthFailed",
        mapOf(
            "wasPasswordError" to wasPasswordError.toString(),
            "withEmail" to withEmail.toString(),
            "step" to step,
            "blockedWithoutPhone" to blockedWithoutPhone.toString(),
        ),
    )

    override fun onMailServiceChanged(mailService: String) =
        tracker.track("onMailServiceChanged", mapOf("mailService" to mailService))

    override fun onMailServiceSelected(mailService: String) =
        tracker.track("onMailServiceSelected", mapOf("mailService" to mailService))

    override fun onDomainSelected(domain: String) = tracker.track("onDomainSelected", mapOf("domain" to domain))

    override fun onBackFrom(fromScreen: String) = tracker.track("onBackFrom", mapOf("fromScreen" to fromScreen))

    override fun onCancel() = tracker.track("onCancel")

    override fun onClose() = tracker.track("onClose")

    override fun onNext() = tracker.track("onNext")

    override fun onCheckboxChanged(fromScreen: String, isChecked: Boolean) =
        tracker.track("onCheckboxChanged", mapOf("fromScreen" to fromScreen, "isChecked" to isChecked.toString()))

    override fun onLoginError(error: String, step: String) =
        tracker.track("onLoginError", mapOf("error" to error, "step" to step))

    override fun onRetry() = tracker.track("onRetry")

    override fun onSkip() = tracker.track("onSkip")
}
