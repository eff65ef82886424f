/*
 * Login options as an immutable value; isAnyNewLoginEnabled is a lambda evaluated on each call,
 * while the other flags are fixed at construction.
 */
package app.auth.login

data class LoginConfig(
    val loginServiceGmail: LoginServiceGmail,
    val isAnyNewLoginEnabled: () -> Boolean = { false },
    val helpButtonEnabled: Boolean,
    val gmailLoginButtonEnabled: Boolean,
    val isQrAuthEnabled: Boolean = false,
    val isRegButtonShow: Boolean = true,
    val isArrowBackButtonShow: Boolean = true,
    val isExtraAuthAvailableShow: Boolean = true,
)
