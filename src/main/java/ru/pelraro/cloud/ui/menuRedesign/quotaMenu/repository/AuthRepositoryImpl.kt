/*
 * Turns a target URL into an authorization URL through the auth service. A reason response becomes
 * an exception, so callers get either the URL string or a thrown error.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu.repository

import ru.pelraro.cloud.authorization.model.AuthUrlResponse
import ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository
import ru.pelraro.cloud.data.api.retrofit.SwaAuthService

class AuthRepositoryImpl(private val api: SwaAuthService) : AuthRepository {

    override suspend fun fetchAuthUrl(url: String): String {
        val response = api.getAuthUrlByTargetUrl(url).getOrThrow()
        // The when is used as an expression over exactly these two body kinds, so it needs no else
        // branch.
        return when (val body = response.body) {
            is AuthUrlResponse.Body.ReasonBody -> {
                throw IllegalStateException(body.reason.toString())
            }
            is AuthUrlResponse.Body.AuthUrl -> {
                body.url
            }
        }
    }
}
