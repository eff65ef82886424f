/*
 * Sends an account-validation request for a login and turns the reply into a generic account
 * response plus mail fields. validateAccount chooses one of two trusted-hash forms by a flag,
 * builds the supported auth ways, and calls the API. The private extension then applies anonymous
 * or regular request defaults, and the Rx single is awaited inside the coroutine. Optional
 * booleans missing from the reply become false, and a missing login becomes an empty string.
 */
package com.vk.mail.auth.impl.core.data.validation.account.datasource

import com.vk.api.generated.auth.dto.AuthValidateAccountResponseDto
import com.vk.auth.passkey.PasskeyNativeAvailabilityResolver
import com.vk.superapp.api.dto.auth.AuthSupportedWay
import com.vk.superapp.api.dto.auth.toSupportedWaysDto
import com.vk.superapp.api.dto.auth.validateaccount.toAccountResponse
import com.vk.superapp.api.contract.AuthApi
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.internal.extensions.setAnonymousValidateAccountDefaults
import com.vk.superapp.api.internal.extensions.setValidateAccountDefaults
import com.vk.superapp.api.internal.extensions.toTypedRequest
import com.vk.trustedhash.di.TrustedHashComponent
import kotlinx.coroutines.rx3.await

class ValidateAccountDataSource(
    private val authService: AuthApi,
    private val trustedHashComponent: TrustedHashComponent,
    private val isNewTrustedHashEnabled: Boolean,
    private val isLibverifySupported: Boolean,
    private val passkeyNativeAvailabilityResolver: PasskeyNativeAvailabilityResolver,
) {

    suspend fun validateAccount(params: ValidateAccountParams): ValidateAccountResult {
        val login = params.login
        // With the new trusted hash off, only the first stored value is sent as hash, and the list
        // form below stays empty.
        val trustedHashData = if (!isNewTrustedHashEnabled) {
            trustedHashComponent.userValueStore().getAll().firstOrNull()
        } else {
            null
        }
        // With it on, every stored value goes as trustedHash while hash stays null, so the two
        // forms never both carry values.
        val trustedHashVkConnect = if (isNewTrustedHashEnabled) {
            trustedHashComponent.userValueStore().getAll()
        } else {
            emptyList()
        }
        // Libverify is offered only when it is supported and the login is a phone; ways with no
        // DTO mapping are dropped by mapNotNull.
        val supportedAuthServices = AuthSupportedWay.supportedWays(
            isPasskeyNativeAvailable = passkeyNativeAvailabilityResolver.isAvailable(),
            isLibverifySupported && params.isLoginPhone,
            true,
        ).mapNotNull { it.toSupportedWaysDto() }

        // The default-strategy flag is sent as false in the mail flow and as null otherwise, while
        // the bind-offer and bind-flow flags come straight from params.
        return authService.validateAccount(
            login,
            null,
            false,
            null,
            sdkData = "android",
            mailShowBindOffers = params.mailFlow,
            mailIsBindFlow = params.bindFlow,
            mailVkidAllowsDefaultStrategy = if (params.mailFlow) false else null,
            supportedAuthServices = supportedAuthServices,
            hash = trustedHashData,
            trustedHash = trustedHashVkConnect,
            mailAuthToken = params.mailData.agToken,
            mailPhoneChallenge = params.mailData.codeChallenge,
            mailPhoneChallengeMethod = params.mailData.codeChallengeMethod,
        )
            .toTypedRequest()
            .setOnValidateAccountConfigurator(params.anonymous)
            .toSingle()
            .await()
            .let {
                ValidateAccountResult(
                    response = it.toAccountResponse(),
                    mailFields = MailFields(
                        login = it.login.orEmpty(),
                        redirectType = it.redirectType,
                        redirectUrl = it.redirectUrl,
                        showBindOffer = it.showBindOffer ?: false,
                        strategy = it.strategy,
                        softVkid = it.softVkid ?: false,
                        isTwoFaAccount = it.isTwoFaAccount ?: false,
                    )
                )
            }
    }

    /**
     * Returns the same request after applying anonymous or logged-in validation defaults, so the
     * chain can continue into toSingle.
     */
    private fun ApiRequest<AuthValidateAccountResponseDto>.setOnValidateAccountConfigurator(
        isAnonymous: Boolean
    ): ApiRequest<AuthValidateAccountResponseDto> {
        return apply {
            if (isAnonymous) {
                setAnonymousValidateAccountDefaults()
            } else {
                setValidateAccountDefaults()
            }
        }
    }
}
