/*
 * Forwards ShareLinkRevoked events and also nulls to the wrapped collector, unlike the other
 * filters here, and drops every other value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ShareLinkRevoked

class ShareLinkRevokedFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // null values are forwarded together with ShareLinkRevoked events
        if (value == null || value is ShareLinkRevoked)
            collector.emit(value)
    }
}
