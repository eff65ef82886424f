package app.autologin

sealed class AutologinResult {
    /** Autologin with login and token */
    data class Auth(val login: String, val agToken: String) : AutologinResult()

    /** Autologin with choice */
    data object Choice : AutologinResult()
}
