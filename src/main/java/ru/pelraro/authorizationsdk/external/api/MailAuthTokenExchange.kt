package ru.pelraro.authorizationsdk.external.api

import app.billing.inventory.InventoryUseCase
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.mail.auth.validateaccount.MailValidateAccountData
import model.AgToken

/**
 * Gives the mail auth flow the VK ID ag token with its code challenge; validate fetches it,
 * revalidate refreshes it.
 */
internal class MailAuthTokenExchange(
    private val vkIdStateAgTokenInteractor: InventoryUseCase,
) : MailValidateAccountApi {

    override suspend fun validate(): MailValidateAccountData =
        vkIdStateAgTokenInteractor.fetchInventory().toValidateData()

    override suspend fun revalidate(): MailValidateAccountData =
        vkIdStateAgTokenInteractor.refreshInventory().toValidateData()

    private fun AgToken?.toValidateData(): MailValidateAccountData {
        val token = this ?: throw IllegalStateException("No VK ID ag token")
        return MailValidateAccountData(token.state, token.codeChallenge, token.codeChallengeMethod)
    }
}
