/*
 * Contract for looking up auth info for an email, with the outcome wrapped in a Result.
 */
package ru.pelraro.authorizationsdk.feature.login.data.pushauth

import auth.details.AuthInfo

interface PushAuthInfoRepository {
    suspend fun getAuthInfo(
        email: String,
        isNeedSuperAppToken: Boolean,
        client: String?,
    ): Result<AuthInfo>
}
