/*
 * Maps the migration allowance response to an AllowanceResult. Any network or API failure becomes
 * NotAllowed, and a success is mapped by its decision string. "forbidden" and any unrecognised
 * decision both give AnotherAllowance.
 */
package migration

import auth.external.model.ExternalAuthAllowanceResponse as MigrationResponse
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.AuthAllowanceResults.AllowanceResult
import network3.ApiResult

internal class MigrationStatusMapper {

    private fun mapStatus(response: ApiResult.Success<MigrationResponse>): AllowanceResult {
        val status = response.body.body

        // For "allowed_via_migrant", a missing migrant email is passed on as an empty string.
        return when (status.decision) {
            "can_migrate" -> AllowanceResult.GmailAllowance
            "allowed" -> AllowanceResult.Allowed
            "forbidden" -> AllowanceResult.AnotherAllowance
            "allowed_via_migrant" -> AllowanceResult.XmailAllowance(status.migrantEmail ?: "")
            else -> AllowanceResult.AnotherAllowance
        }
    }

    fun mapResponse(response: ApiResult<MigrationResponse>) = when (response) {
        is ApiResult.Success -> {
            mapStatus(response)
        }
        is ApiResult.Failure -> AllowanceResult.NotAllowed
    }

    companion object
}
