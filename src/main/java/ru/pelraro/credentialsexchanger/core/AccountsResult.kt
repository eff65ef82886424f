/*
 * Outcome of an accounts load: either a token, a VK token and id with the account list, or an
 * error message.
 */
package ru.pelraro.credentialsexchanger.core

import ru.pelraro.credentialsexchanger.data.entity.Account

sealed class AccountsResult {
    class Success(
        val token: String,
        val vkToken: String,
        val vkId: String,
        val accounts: List<Account>
    ) : AccountsResult()

    class Failure(val error: String) : AccountsResult()
}
