/*
 * Callbacks through which a view receives password-screen state. All four take the reset-warning
 * visibility and the user email, and three also take the password-button visibility.
 */
package app.password.view

interface PasswordViewCallbacks {
    fun showResetPasswordWarning(
        isResetPasswordWarningVisible: Boolean,
        userEmail: String
    )

    fun updatePasswordState(
        isPasswordBtnVisible: Boolean,
        isResetPasswordWarningVisible: Boolean,
        userEmail: String
    )

    fun showPasswordButton(
        isPasswordBtnVisible: Boolean,
        isResetPasswordWarningVisible: Boolean,
        userEmail: String
    )

    fun hidePasswordButton(
        isPasswordBtnVisible: Boolean,
        isResetPasswordWarningVisible: Boolean,
        userEmail: String
    )
}
