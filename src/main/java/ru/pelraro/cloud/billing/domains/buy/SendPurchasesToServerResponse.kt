/*
 * Server reply to a purchase batch: a numeric status plus a body of per-product states.
 */
package ru.pelraro.cloud.billing.domains.buy

import lib.cloud.billing.core.entity.BillingEntity

data class SendPurchasesToServerResponse(
    val status: Int,
    val body: SendPurchasesBody
) : BillingEntity
