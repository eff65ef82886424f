/*
 * Calls PushAuthApi with the stored csrfToken and returns the body only for a 200 envelope.
 */
package ru.pelraro.authorizationsdk.feature.login.data.pushauth

import auth.details.AuthInfoDetails

class PushAuthRemoteSource(
    private val csrfToken: String,
    private val api: PushAuthApi,
) {
    suspend fun getAuthInfo(
        email: String,
        isNeedSuperAppToken: Boolean,
        client: String?,
    ): AuthInfoDetails {
        // sat is sent as 1 or 0, a null client defaults to "mail", and the platform is fixed to
        // "android".
        val info = api.getAuthInfo(
            csrfToken,
            email,
            if (isNeedSuperAppToken) SAT_FLAG else 0,
            client ?: "mail",
            "android"
        )
        // A non-200 code or a null body throws an Exception whose message is the code; for
        // example, code 403 gives "403".
        return info.body.takeIf { info.code == 200 }
            ?: throw Exception(info.code.toString())
    }

    companion object {
        private const val SAT_FLAG = 1
    }
}
