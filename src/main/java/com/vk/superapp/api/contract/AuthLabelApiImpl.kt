/*
 * Implements AuthLabelService by building settings requests through SettingsApiFactory and
 * reducing each reply to a Boolean. Each call creates a new API instance, converts it with
 * toTypedRequest, and exposes it as an Observable.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.generated.settings.SettingsApiFactory
import com.vk.superapp.api.internal.extensions.toTypedRequest
import io.reactivex.rxjava3.core.Observable
import com.vk.auth.main.ActivityResultMapper

internal class AuthLabelApiImpl : AuthLabelService {

    private val lazyHolder = lazy {
        ActivityResultMapper()
    }

    override fun exchangeAuthCode(
        externalCode: String,
        vkExternalClient: String,
        redirectUri: String,
        service: String,
        codeVerifier: String
    ): Observable<Boolean> {
        // The null fills the fifth positional slot of exchangeExternalCode. True is emitted only
        // when the reply equals BaseOkResponseDto.OK, and any other reply gives false.
        return SettingsApiFactory.create()
            .exchangeExternalCode(
                externalCode,
                vkExternalClient,
                redirectUri,
                service,
                null,
                codeVerifier
            )
            .toTypedRequest()
            .toObservable()
            .map { it == BaseOkResponseDto.OK }
    }

    override fun updateAuthLabels(
        service: String,
        authLabel: String,
        isDeactivateAllAuthLabels: Boolean?
    ): Observable<Boolean> {
        // isDeactivateAllAuthLabels is passed through unchanged, including null.
        return SettingsApiFactory.create()
            .deactivateAuthLabels(
                service,
                authLabel,
                isDeactivateAllAuthLabels
            )
            .toTypedRequest()
            .toObservable()
            .map { it == BaseOkResponseDto.OK }
    }
}
