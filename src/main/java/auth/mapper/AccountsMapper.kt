package auth.mapper

import auth.model.PreflightResult
import auth.model.PreflightResult.PreflightError
import auth.response.AccountsResponse
import network3.ApiResult

internal class AccountsMapper {
    fun mapNetError(netError: ApiResult.Failure): PreflightError {
        return when (netError) {
            is ApiResult.Failure.UnknownError -> PreflightError.UnknownError
            is ApiResult.Failure.NetworkError -> PreflightError.NetworkError
            is ApiResult.Failure.ApiError -> PreflightError.ApiError(netError.swaStatus)
        }
    }

    fun mapAccounts(data: AccountsResponse): PreflightResult.PreflightSuccess {
        // Entries without a name are dropped, so the list may be shorter than the entries or
        // empty.
        val emails = data.entries.mapNotNull { it.name }

        return PreflightResult.PreflightSuccess(emails, data.preflightToken, data.expiresIn)
    }
}
