/*
 * Holds one iOS subscription record decoded with kotlinx.serialization, mapping short JSON keys
 * onto the shared subscription model fields. Status, period and type stay as raw strings and are
 * resolved to enum values lazily on first access.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.services.SubscriptionServices
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.SubscriptionPeriodType
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Every parameter has a default, so a missing JSON key yields an empty string, zero, false or an
 * UNKNOWN value.
 */
@Serializable
data class IosSubscription(
    @SerialName(value = "product")
    override val productID: String = "",
    @SerialName(value = "sub_id")
    override val subscriptionID: String = "",
    @SerialName(value = "start")
    val startTimeStamp: Long = 0,
    @SerialName(value = "finish")
    val finishTimeStamp: Long = 0,
    override val amount: Int = 0,
    override val type: Array<String> = emptyArray(),
    override val status: String = IosSubscriptionStatus.UNKNOWN.value,
    override val period: String = SubscriptionPeriodType.UNKNOWN.value,
    @SerialName(value = "promo")
    override val isPromo: Boolean = false,
    override val services: SubscriptionServices = SubscriptionServices()
) : IosSubscriptionModel {

    /**
     * A new LongModel is built on each read rather than stored.
     */
    override val startTimeStampModel: LongModel
        get() = LongModel(startTimeStamp)
    override val finishTimeStampModel: LongModel
        get() = LongModel(finishTimeStamp)

    /**
     * Delegated properties have no backing field, so these resolved values are never serialized
     * and are computed once per instance.
     */
    val periodType: SubscriptionPeriodType by lazy {
        SubscriptionPeriodType.findByName(period)
    }

    val statusType: IosSubscriptionStatus by lazy {
        IosSubscriptionStatus.findByName(status)
    }

    val typeTyped: List<IosSubscriptionType> by lazy {
        // Yields one entry per raw string, in the same order.
        type.map {
            IosSubscriptionType.findByName(it)
        }.toList()
    }
}
