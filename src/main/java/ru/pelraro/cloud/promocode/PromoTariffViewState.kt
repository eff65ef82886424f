/*
 * Holds what one promo tariff offer needs on screen: durations, size in GB, old and new price
 * strings, a discount, the product type and a buy callback that takes an optional string.
 */
package ru.pelraro.cloud.promocode

import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.utils.TimeAmount

data class PromoTariffViewState(val duration: TimeAmount,
                                val trialDuration: TimeAmount?,
                                val discountDuration: TimeAmount?,
                                val sizeGb: Int,
                                val productType: ProductType?,
                                val oldPrice: String,
                                val newPrice: String,
                                val discount: Long,
                                val buy: (String?) -> Unit)
