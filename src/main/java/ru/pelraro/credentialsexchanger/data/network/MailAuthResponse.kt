/*
 * Results of MailAuthRequest: either an error carrying a message and code (-1 unless given), or a
 * success holding tokens, the digits-only VK id, parsed accounts and counts, where accounts and
 * accountsCount remain mutable.
 */
package ru.pelraro.credentialsexchanger.data.network

import ru.pelraro.credentialsexchanger.data.entity.Account
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource

sealed interface MailAuthResponse : ApiResult {
    class MailAuthTokens(errorCode: Int = -1, error: String) :
        ApiResult.ApiError(errorCode, error), MailAuthResponse

    class MailAuthSuccess(
        val silentToken: String,
        val mailToken: String,
        val vkToken: String,
        val vkId: String,
        var accounts: ArrayList<Account>,
        var accountsCount: Int,
        val accountsMax: Int,
        val source: JaldeVanSource,
        val isSoftVkidBind: Boolean
    ) : ApiResult.ApiSuccess(), MailAuthResponse
}
