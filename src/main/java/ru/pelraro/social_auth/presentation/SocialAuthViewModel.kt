/*
 * Drives the social sign-in flow by handing start calls to a SocialZensaBex delegate that runs in
 * viewModelScope. The delegate publishes SocialAuthEvent values onto the public events flow and
 * booleans onto a private step flow. The UI observes events to dismiss, retry, show fragments or
 * dialogs, receive results or tokens, report errors, log out and finish. When the ViewModel is
 * cleared, onCleared releases the delegate.
 */
package ru.pelraro.social_auth.presentation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.social_auth.domain.SocialZensaBex
import ru.pelraro.util.log.Log

internal class SocialAuthViewModel : ViewModel() {
    companion object {
        private val log = Log.getLog("SocialAuthViewModel")
    }

    sealed class SocialAuthEvent {
        object Dismiss : SocialAuthEvent()
        object Retry : SocialAuthEvent()
        class ResultReceived(val result: AuthResult) : SocialAuthEvent()
        class TokenReceived(private val token: String) : SocialAuthEvent()
        class ShowFragment(val fragment: Fragment) : SocialAuthEvent()
        object Logout : SocialAuthEvent()
        object Finish : SocialAuthEvent()
        class ShowDialog(private val fragment: DialogFragment, private val tag: String? = null) :
            SocialAuthEvent()

        class ShowTaggedFragment(val fragment: Fragment, private val tag: String? = null) :
            SocialAuthEvent()

        /**
         * With no arguments, an Error carries code -1, no message and ErrorType.UNKNOWN.
         */
        class Error(
            val errorCode: Int = -1,
            val errorMsg: String? = null,
            val errorType: ErrorType = ErrorType.UNKNOWN
        ) : SocialAuthEvent()

        @Suppress("unused")
        enum class ErrorType(name: String) {
            VK_AUTH("VkAuthError"),
            MAIL_OAUTH_FAIL("MailOAuthResponseFail"),
            VK_TOKEN_IS_NULL("VkTokenIsNull"),
            CANT_FIND_ANY_ACCOUNT("ErrorCantFindAnyAccount"),
            UNKNOWN("Unknown")
        }

        object Complete : SocialAuthEvent()
    }

    val events = MutableEventFlow<SocialAuthEvent>()
    private val stepEvents = MutableEventFlow<Boolean>()
    private var clientId: String? = null

    /**
     * The delegate gets viewModelScope, so its coroutines live no longer than this ViewModel, and
     * it emits directly into events and stepEvents.
     */
    private val delegate = SocialZensaBex(
        scope = viewModelScope,
        events = events,
        stepEvent = stepEvents
    )

    /**
     * Both flags default to false, and this method only forwards them to the delegate.
     */
    fun startAuthorization(isJaldeVanWithoutPassword: Boolean = false,
                           secondStepAvailable: Boolean = false) {
        delegate.startAuthorization(isJaldeVanWithoutPassword, secondStepAvailable)
    }

    fun startVkAuth(authorizedEmails: ArrayList<String>) {
        log.d("start Vk Auth $authorizedEmails")

        delegate.startVkAuth(authorizedEmails, clientId)
    }

    /**
     * The delegate is cleared first, and then the base class finishes clearing.
     */
    override fun onCleared() {
        log.d("SocialZensaBex cleared")
        delegate.clear()
        super.onCleared()
    }
}
