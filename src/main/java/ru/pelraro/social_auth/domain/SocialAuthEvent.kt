/*
 * Defines the closed set of events that the social-auth flow emits: navigation requests (show or
 * open a fragment or screen, pop the back stack), auth outcomes, errors and UI commands such as
 * hiding the keyboard. Because the interface is sealed, a `when` over these events can be
 * exhaustive without an else branch. Most types override toString with a short fixed label, so
 * logs show names such as "OnCancelVkAuth" instead of the generated form, and neither
 * token-bearing result event prints its token.
 */
package ru.pelraro.social_auth.domain

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.pelraro.credentialsexchanger.presentation.fragment.FragmentScreen
import ru.pelraro.social.auth.RestoreVkidStartSource

sealed interface SocialAuthEvent {
    data object CancelVkAuthEvent : SocialAuthEvent {
        override fun toString(): String = "OnCancelVkAuth"
    }
    data class ShowFragmentEvent(
        val fragment: DialogFragment,
        val shouldPopBackStack: Boolean,
        val tag: String? = null
    ) : SocialAuthEvent {
        override fun toString(): String = "ShowFragment(fragment=$fragment, shouldPopBackStack=$shouldPopBackStack, tag=$tag)"
    }

    /**
     * The tag is private, so callers cannot read it, but as a constructor property of a data class
     * it still counts in equals, hashCode and this toString.
     */
    data class ShowFragmentSingleTopEvent(
        val fragment: Fragment,
        private val tag: String? = null
    ) : SocialAuthEvent {
        override fun toString(): String = "ShowFragmentSingleTop(fragment=$fragment, tag=$tag)"
    }

    data class ShowScreenSingleTopEvent(
        val screen: FragmentScreen,
        private val tag: String? = null
    ) : SocialAuthEvent {
        override fun toString(): String = "ShowScreenSingleTop(screen=$screen, tag=$tag)"
    }

    data class AuthResultEvent(val result: AuthResult): SocialAuthEvent {
        override fun toString(): String = "AuthResult(result=$result)"
    }
    /**
     * As a plain class, equality is by reference, so two instances with the same result and token
     * are not equal, and toString is the default class-name-and-hash form.
     */
    class AuthResultWithToken(val result: AuthResult, private val stringToken: String): SocialAuthEvent
    /**
     * Unlike AuthResultWithToken, this has a readable toString, which leaves stringToken out.
     */
    data class AuthResultWithEmailToken(val result: AuthResult, private val stringToken: String): SocialAuthEvent {
        override fun toString(): String = "AuthResultWithOnStartEmailAuthBySocial(result=$result)"
    }

    data object HideKeyboardEvent : SocialAuthEvent {
        override fun toString(): String = "HideKeyboard"
    }

    data object GetAuthorizedEmailsEvent : SocialAuthEvent {
        override fun toString(): String = "GetAuthorizedEmailsAndStartVkAuth"
    }

    /**
     * All fields have defaults, so ErrorEvent() prints as "Error(errorCode=-1, errorMsg=null,
     * errorType=UNKNOWN)".
     */
    data class ErrorEvent(
        val errorCode: Int = -1,
        val errorMsg: String? = null,
        val errorType: ErrorType = ErrorType.UNKNOWN
    ) : SocialAuthEvent {
        override fun toString(): String = "Error(errorCode=$errorCode, errorMsg=$errorMsg, errorType=$errorType)"
    }

    // The type name is passed in but not kept.
    enum class ErrorType(typeName: String) {
        VK_AUTH("VkAuthError"),
        MAIL_OAUTH_FAIL("MailOAuthResponseFail"),
        VK_TOKEN_IS_NULL("VkTokenIsNull"),
        CONFIGS_NOT_READY("ConfigsNotReady"),
        CANT_FIND_ANY_ACCOUNT("ErrorCantFindAnyAccount"),
        LIMIT_ERROR("LimitError"),
        UNKNOWN("Unknown")
    }

    data object OpenVkidBottomSheetEvent : SocialAuthEvent {
        override fun toString(): String = "OpenVkidBottomSheet"
    }

    data object SkipRegistrationWithVkcEvent : SocialAuthEvent {
        override fun toString(): String = "OnSkipRegistrationWithVkc"
    }

    data object StartRegistrationEvent : SocialAuthEvent {
        override fun toString(): String = "StartRegistration"
    }

    /**
     * The email appears in toString, so logging this event writes the address out.
     */
    data class StartRestoreVkidEvent(
        val email: String,
        val source: RestoreVkidStartSource
    ) : SocialAuthEvent {
        override fun toString(): String = "StartRestoreVkid(email=$email, source=$source)"
    }

    data object CleanSocialHolderEvent : SocialAuthEvent {
        override fun toString(): String = "CleanSocialHolder"
    }

    data object PopBackStackIfAllowedEvent : SocialAuthEvent {
        override fun toString(): String = "PopBackStackIfAllowed"
    }
    data class OpenFragmentEvent(val fragment: Fragment) : SocialAuthEvent {
        override fun toString(): String = "OpenFragment(fragment=$fragment)"
    }

    data class OpenScreenEvent(val screen: FragmentScreen) : SocialAuthEvent {
        override fun toString(): String = "OpenScreen(screen=$screen)"
    }

}
