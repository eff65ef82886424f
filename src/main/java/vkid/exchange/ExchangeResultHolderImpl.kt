/*
 * Keeps the latest exchange result in one in-memory field. setResult overwrites it, getResult
 * returns it or null, and clear resets it to null.
 */
package vkid.exchange

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

class ExchangeResultHolderImpl : ExchangeResultHolder {

    private var result: ExchangeVkidResult? = null

    override fun setResult(data: ExchangeVkidResult) {
        this.result = data
    }

    override fun getResult(): ExchangeVkidResult? =
       result

    override fun clear() {
        result = null
    }
}
