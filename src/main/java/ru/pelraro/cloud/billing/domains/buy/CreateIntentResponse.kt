/*
 * Intent-creation reply as a numeric status paired with its parsed body.
 */
package ru.pelraro.cloud.billing.domains.buy

import lib.cloud.billing.core.entity.BillingEntity

class CreateIntentResponse(
    val status: Int,
    val body: CreateIntentBody
) : BillingEntity
