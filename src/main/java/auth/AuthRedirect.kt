package auth

/**
 * The redirect target that OAuth requests fall back to when the caller names none.
 */
class AuthRedirect private constructor(private val host: String) {

    fun defaultUrl(): String = "https://$host/blank.html"

    companion object {
        @JvmStatic
        val instance = AuthRedirect("auth.portal.example")
    }
}
