package auth.mapper

import auth.model.PreflightResult
import auth.model.PreflightResult.PreflightError
import auth.model2.VKIDEmailsListData
import network3.ApiResult

internal class AccountsMapper {
    fun mapNetError(netError: ApiResult.Failure): PreflightError {
        return when (netError) {
            is ApiResult.Failure.UnknownError -> PreflightError.UnknownError
            is ApiResult.Failure.NetworkError -> PreflightError.NetworkError
            is ApiResult.Failure.ApiError -> PreflightError.ApiError(netError.swaStatus)
        }
    }

    fun mapAccounts(data: VKIDEmailsListData): PreflightResult.Success {
        // Entries without an email are dropped, so the list may be shorter than the entries or
        // empty.
        val emails = data.emails.mapNotNull { it.email }

        return PreflightResult.Success(emails, data.preflightToken, data.expires)
    }
}
