/*
 * Wraps a subscription order DTO as a ReadyOrder that is ready only while its status is "active".
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.orders.dto.OrdersSubscriptionDto

class SubscriptionOrderHolder(val order: OrdersSubscriptionDto) : ReadyOrder {
    override val orderId: Int = order.id
    override val isReady: Boolean = order.status == "active"
}
