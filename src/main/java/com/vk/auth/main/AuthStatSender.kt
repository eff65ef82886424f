package com.vk.auth.main

/**
 * Receives the sign-in screens' statistics: which screen was shown and which element tapped.
 */
interface AuthStatSender {

    enum class Screen {
        UNKNOWN,
        PHONE,
        PHONE_CODE,
        LOGIN_PASSWORD,
        EXCHANGE_LOGIN,
        EXISTING_PROFILE,
        VERIFICATION_ASK_NUMBER,
        URL_CHECK,
        SUCCESS_VALIDATE_PHONE,
        SUCCESS_UNLINK_PHONE,
    }

    enum class Status {
        LOGIN,
        EXCHANGE_LOGIN,
    }

    enum class Element {
        LOGIN_BUTTON,
        SIGN_UP_BUTTON,
        CONTINUE_BUTTON,
        AVATAR_BUTTON,
        FORGOT_PASSWORD_BUTTON,
    }

    fun onElementClick(screen: Screen, status: Status, element: Element)

    /** The start screen (login entry) was opened. */
    fun landing()

    /** The list of accounts to continue as was opened. */
    fun exchangeUsers()

    /** The user answered whether the phone's existing account is theirs. */
    fun onAlreadyHaveAccountChoice(isOwnAccount: Boolean, sid: String?)

    fun onSignUpSuccess()

    fun onSignUpError(error: Throwable)
}
