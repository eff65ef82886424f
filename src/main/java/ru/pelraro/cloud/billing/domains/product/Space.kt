/*
 * Holds a used count and a total count, nested as the space field of Info.
 */
package ru.pelraro.cloud.billing.domains.product

import lib.cloud.billing.core.entity.BillingEntity

data class Space(
    val used: Long,
    val total: Long
) : BillingEntity
