/*
 * Holds one web subscription record read from JSON by kotlinx.serialization, where every missing
 * key falls back to a default. The raw period, status and type strings are turned into typed
 * values through findByName, each computed once on first read and then cached. Timestamps and the
 * manual-renew flag are handed to WebSubscriptionModel callers as helper model wrappers.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName
import ru.pelraro.synolio.services.billing.models.billingData.services.SubscriptionServices
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.SubscriptionPeriodType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@Serializable2
data class WebSubscription(
    @SerialName(value = "product")
    override val productID: String = "",

    @SerialName(value = "sub_id")
    override val subscriptionID: String = "",

    @SerialName(value = "start")
    val startTimeStamp: Long = 0,

    @SerialName(value = "finish")
    val finishTimeStamp: Long = 0,

    @SerialName(value = "renew_next")
    val nextRenewTimeStamp: Long = 0,

    @SerialName(value = "autorenewable")
    override val isAutorenewable: Boolean = false,

    @SerialName(value = "renewable")
    val canBeMannualyRenewed: Boolean? = null,

    @SerialName(value = "amounts")
    override val amounts: WebSubscriptionAmounts = WebSubscriptionAmounts(),

    @SerialName(value = "type")
    override val type: Array<String> = arrayOf(),

    @SerialName(value = "period")
    override val period: String = SubscriptionPeriodType.UNKNOWN.value,

    @SerialName(value = "status")
    override val status: String = WebSubscriptionStatus.UNKNOWN.value,

    @SerialName(value = "promo")
    override val isPromo: Boolean = false,

    @SerialName(value = "prepaid")
    override val isPrepaid: Boolean = false,

    @SerialName(value = "services")
    override val services: SubscriptionServices = SubscriptionServices(),
) : WebSubscriptionModel {

    /**
     * The lazy delegate has no backing field, so kotlinx.serialization neither reads nor writes
     * it. Because period is a val, the cached result can never go stale.
     */
    val periodType: SubscriptionPeriodType by lazy {
        SubscriptionPeriodType.findByName(period)
    }

    /**
     * Works like periodType: it reads status once, then keeps the result.
     */
    val statusType: WebSubscriptionStatus by lazy {
        WebSubscriptionStatus.findByName(status)
    }

    // Each raw value of [type] resolved to its typed counterpart
    val typeTyped: List<WebSubscriptionType> by lazy {
        // Keeps the order and count of type, duplicates included, so an empty array gives an empty
        // list.
        type.map { value ->
            WebSubscriptionType.findByName(value)
        }.toList()
    }

    /**
     * Unlike the lazy values, a new LongModel is built on every read, and an absent "start" is
     * wrapped as 0.
     */
    override val startTimeStampModel: LongModel
        get() = LongModel(startTimeStamp)

    override val finishTimeStampModel: LongModel
        get() = LongModel(finishTimeStamp)

    override val nextRenewTimeStampModel: LongModel
        get() = LongModel(nextRenewTimeStamp)

    override val canBeMannualyRenewedModel: BooleanModel?
        get() {
            // Gives null when "renewable" is absent or null, so callers can tell an unknown flag
            // from false.
            return canBeMannualyRenewed?.let { nonNullValue ->
                BooleanModelImpl(nonNullValue)
            }
        }
}
