/*
 * A batch of purchases reported to the server in one request.
 */
package ru.pelraro.cloud.billing.domains.buy

import lib.cloud.billing.core.entity.BillingEntity

data class SendPurchasesToServerRequest(val purchases: List<SendPurchase>) : BillingEntity
