package ru.pelraro.cloud.presentation.deleteAccount.domain.repository

import ru.pelraro.cloud.presentation.deleteAccount.domain.entity.MarkAccountDeleteResult

/**
 * The contract for the account-removal requests. Marking reports a MarkAccountDeleteResult, and
 * unmarking reports the delete time string, both wrapped in Result.
 */
interface DeleteAccountRepository {
    suspend fun markUserDelete(): Result<MarkAccountDeleteResult>

    suspend fun unmarkUserDelete(): Result<String>
}
