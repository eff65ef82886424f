/*
 * Two flags for the Gmail login option, held inside LoginConfig.
 */
package app.auth.login

data class LoginServiceGmail(
    val enabled: Boolean,
    val isUseNewImageLogo: Boolean,
)
