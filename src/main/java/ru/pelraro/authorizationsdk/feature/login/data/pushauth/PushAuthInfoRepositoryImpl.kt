/*
 * Fetches auth details through PushAuthRemoteSource and maps the DTO into the domain AuthInfo,
 * turning any exception from the request or the mapping into a failed Result.
 */
package ru.pelraro.authorizationsdk.feature.login.data.pushauth

import auth.details.AuthInfo
import ru.pelraro.authorizationsdk.domain.model.AuthType
import ru.pelraro.authorizationsdk.domain.model.OAuthProvider

internal class PushAuthInfoRepositoryImpl(
    private val remoteSource: PushAuthRemoteSource,
) : PushAuthInfoRepository {
    override suspend fun getAuthInfo(
        email: String,
        isNeedSuperAppToken: Boolean,
        client: String?,
    ): Result<AuthInfo> {
        // Caught exceptions include the remote source's non-200 check, which throws with the
        // status code as its message.
        return try {
            val detailsDtoItem = remoteSource.getAuthInfo(email, isNeedSuperAppToken, client)
            // AuthType and OAuthProvider are resolved from their title strings. A missing
            // externalAuth or jaldeVan falls back to an empty value through orEmpty, and a null
            // softVkid becomes false.
            Result.success(
                AuthInfo(
                    email = email,
                    available = detailsDtoItem.available,
                    hasPhone = detailsDtoItem.phone,
                    emailExists = detailsDtoItem.exists,
                    has2Fa = detailsDtoItem.twoStep,
                    authType = AuthType.fromTitle(detailsDtoItem.authType),
                    oAuthProvider = OAuthProvider.fromTitle(detailsDtoItem.oAuthProvider),
                    hasVkc = detailsDtoItem.hasVkc,
                    hasEsia = detailsDtoItem.hasEsia,
                    externalAuthUrl = detailsDtoItem.externalAuth?.toDomainModel().orEmpty(),
                    jaldeVanUrl = detailsDtoItem.jaldeVan?.toDomainModel().orEmpty(),
                    superAppToken = detailsDtoItem.superAppToken,
                    isSoftVkIdBind = detailsDtoItem.softVkid ?: false
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
