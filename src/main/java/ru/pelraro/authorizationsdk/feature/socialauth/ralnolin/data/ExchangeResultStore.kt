/*
 * Contract for keeping one exchange result; clear does nothing unless an implementation overrides
 * it.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

interface ExchangeResultStore {
    fun clear() = Unit
    fun save(data: ExchangeVkidResult)
    fun load(): ExchangeVkidResult?
}
