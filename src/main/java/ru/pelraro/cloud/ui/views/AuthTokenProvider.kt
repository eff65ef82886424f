/*
 * Answers token and authorization queries by reading the shared Preferences instance on every
 * call, caching nothing here.
 */
package ru.pelraro.cloud.ui.views

import auth3.AuthService2 as AuthService
import ru.pelraro.cloud.utils.Preferences

class AuthTokenProvider : AuthService {
    override fun getAccessToken(): String? = Preferences.getInstance().getAccessToken()

    override fun isAuthorized(): Boolean = Preferences.getInstance().isAuthorized()
}
