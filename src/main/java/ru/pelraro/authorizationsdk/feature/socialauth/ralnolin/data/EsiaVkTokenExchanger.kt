/*
 * Runs the VKID exchange and saves whatever result it returns into the store before handing it
 * back, so later code can load it without exchanging again. clearStore empties that store.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.util.log.InternalLogger
import auth.vkid3.VkidExchangeUseCase

class EsiaVkTokenExchanger(
    private val exchangeEsiaAccountUseCase: VkidExchangeUseCase,
    private val store: ExchangeResultStore,
    logger: InternalLogger
) {

    private val logger = logger.createLogger("EsiaVkTokenExchanger")

    fun clearStore() {
        store.clear()
    }

    suspend operator fun invoke(silentToken: String, uuid: String): ExchangeVkidResult {
        logger.d("invoke: uuidPresent=${uuid.isNotBlank()}")

        val result = exchangeEsiaAccountUseCase.exchange(silentToken, uuid)

        logger.d("invoke: result=${result::class.java.simpleName}")

        // If exchange throws, this save is skipped and the store keeps its previous value.
        store.save(result)

        return result
    }
}
