/*
 * Serves the domain repository by calling ForceVKIDApi with a header value and scope fixed at
 * construction. Each ApiResult is then turned into a domain result through a mapper, so network
 * errors come back as values.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.data

import auth.mapper.AccountsMapper
import auth.mapper.AuthDataMapper
import auth.model.AuthResult2
import auth.model.PreflightResult
import network3.ApiResult
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository
import ru.pelraro.util.log.InternalLogger

class ForceVKIDRepositoryImpl(
    private val api: ForceVKIDApi,
    private val scopes: String,
    private val csrfToken: String,
    private val baseLogger: InternalLogger
) : ForceVkIdRepository {

    companion object {}

    /**
     * Both outcomes yield an AuthResult2. The silent token is not sent to the server but passed to
     * the mapper on success.
     */
    override suspend fun authorize(email: String, preflightToken: String, silentToken: String): AuthResult2 {
        val mapper = AuthDataMapper(baseLogger)
        // The csrfToken field is sent as the X-Mobile-App header.
        val response = api.requestPreflightedAuth(
            xMobileApp = csrfToken,
            preflightToken = preflightToken,
            email = email,
            tech = 1,
        )
        return when (response) {
            is ApiResult.Failure -> mapper.mapNetError(response)
            is ApiResult.Success -> mapper.mapAuthData(response.body.body, silentToken)
        }
    }

    /**
     * Scope always comes from the constructor, not from the caller, and a failure is mapped by
     * AccountsMapper.
     */
    override suspend fun exchangeToken(silentToken: String, uuid: String, clientId: String): PreflightResult {
        val mapper = AccountsMapper()
        val response = api.requestPreflight(
            xMobileApp = csrfToken,
            silentToken = silentToken,
            uuid = uuid,
            clientId = clientId,
            scope = scopes
        )
        return when (response) {
            is ApiResult.Failure -> mapper.mapNetError(response)
            is ApiResult.Success -> mapper.mapAccounts(response.body.body)
        }
    }
}
