/*
 * Passes a silent token and uuid straight to GrayVkidRepository.exchangeToken, with both trailing
 * flags fixed to false, and returns its GrayVkidPasswordResult unchanged.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.usecase

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.GrayVkidPasswordResult
import auth.vkid4.GrayVkidRepository

class GrayVkidPasswordUseCase(private val repository: GrayVkidRepository) {

    suspend fun fetchGrayPasswordResult(silentToken: String, uuid: String): GrayVkidPasswordResult {
        return repository.exchangeToken(silentToken, uuid, false, false)
    }
}
