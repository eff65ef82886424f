/*
 * Implements the domain allowance check: the login is sent to the endpoint as its email field, and
 * the raw ApiResult is converted into an AllowanceResult.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.data.external

import migration.MigrationStatusMapper
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.AuthAllowanceResults
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthRepository

class ExternalAuthAllowanceRepositoryImpl(
    private val externalAuthAllowanceApi: ExternalAuthAllowanceApi
) : ExternalAuthRepository {

    override suspend fun checkAllowance(login: String): AuthAllowanceResults.AllowanceResult {
        val result = externalAuthAllowanceApi.checkExternalAuthAllowed(login)
        // A new mapper is created on each call.
        return MigrationStatusMapper().mapResponse(result)
    }
}
