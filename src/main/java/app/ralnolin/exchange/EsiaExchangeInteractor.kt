/*
 * Clears the stored exchange result or reads it, exposing only a successful one.
 */
package app.ralnolin.exchange

import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.ExchangeResultStore
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Интерактор получения/очистки результата обмена
 */
class EsiaExchangeInteractor(
    private val repository: ExchangeResultStore,
) {

    fun clear() {
        repository.clear()
    }

    /**
     * Any loaded value other than a Success yields null, and a null load does too, because the is
     * check fails on null.
     */
    fun getExchangeSuccess(): ExchangeVkidResult.Success? {
        val exchange = repository.load()
        if (exchange is ExchangeVkidResult.Success) {
            return exchange
        }
        return null
    }
}
