/*
 * Sends the account-removal mark and unmark requests and turns their responses into domain
 * results. Both calls pass nosupport as 0 and treat a body whose result text lacks "success" as a
 * failure carrying that text. Marking also maps HTTP 406 to AccountHasSubscriptions. On success
 * the numeric delete time becomes a string.
 */
package ru.pelraro.cloud.presentation.deleteAccount.data

import retrofit2.HttpException
import ru.pelraro.cloud.presentation.deleteAccount.data.api.DeleteAccountApi
import ru.pelraro.cloud.presentation.deleteAccount.domain.entity.MarkAccountDeleteResult
import ru.pelraro.cloud.presentation.deleteAccount.domain.repository.DeleteAccountRepository
import javax.inject.Inject

class DeleteAccountRepositoryImpl @Inject constructor(
    private val api: DeleteAccountApi
) : DeleteAccountRepository {

    companion object

    // HTTP 406 is treated as "account still has subscriptions"
    private fun isConflictError(throwable: Throwable): Boolean {
        return throwable is HttpException && throwable.code() == 406
    }

    /**
     * The onFailure and onSuccess lambdas use non-local returns that exit this function, so
     * getOrThrow is only reached for a successful body. Example: result "success", deleteTime 123
     * gives Success(deleteTime = "123"), while a 406 error gives success(AccountHasSubscriptions).
     */
    override suspend fun markUserDelete(): Result<MarkAccountDeleteResult> {
        val nosupport = 0
        return api.markUserRemove(nosupport)
            .onFailure {
                if (isConflictError(it)) {
                    return Result.success(MarkAccountDeleteResult.AccountHasSubscriptions)
                }
                return Result.failure(it)
            }
            .onSuccess {
                // This is a case-sensitive substring check, not an equality test.
                if (!it.result.contains("success")) {
                    return Result.failure(
                        Exception(it.result)
                    )
                }
            }
            .getOrThrow()
            .let {
                Result.success(
                    MarkAccountDeleteResult.Success(
                        deleteTime = it.deleteTime.toString()
                    )
                )
            }
    }

    /**
     * Unlike marking, no error code gets special handling here, and every failure is passed
     * through unchanged.
     */
    override suspend fun unmarkUserDelete(): Result<String> {
        val nosupport = 0
        return api.unmarkUserRemove(nosupport = nosupport)
            .onFailure { return Result.failure(it) }
            .onSuccess {
                if (!it.result.contains("success")) {
                    return Result.failure(
                        Exception(it.result)
                    )
                }
            }
            .getOrThrow()
            .let {
                Result.success(it.deleteTime.toString())
            }
    }
}
