/*
 * Hands email, silent token, uuid and state to WhiteVkidRepository.exchangeToken in that order and
 * returns its WhiteJaldeVanResult without changes.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.usecase

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.WhiteJaldeVanResult
import auth.vkid4.WhiteVkidRepository

class WhiteJaldeVanUseCase(private val repository: WhiteVkidRepository) {

    suspend fun fetchWhiteAuthResult(email: String, silentToken: String, uuid: String, state: String): WhiteJaldeVanResult {
        return repository.exchangeToken(email, silentToken, uuid, state)
    }
}
