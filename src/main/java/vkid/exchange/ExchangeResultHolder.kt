package vkid.exchange

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Holds at most one exchange result between calls.
 */
interface ExchangeResultHolder {
    fun setResult(data: ExchangeVkidResult)
    fun getResult(): ExchangeVkidResult?
    fun clear() {}
}
