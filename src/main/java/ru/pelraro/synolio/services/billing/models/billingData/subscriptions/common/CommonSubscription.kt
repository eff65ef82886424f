/*
 * Holds one subscription record that kotlinx.serialization decodes from keys such as "product" and
 * "finish". Every field has a default, so a payload with missing keys still decodes. Status,
 * platform and type stay as the raw strings received and are turned into enum values on first
 * read.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.services.CommonSubscriptionServices
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@Serializable
data class CommonSubscription(
    @SerialName("product")
    override val productID: String = "",

    @SerialName("reward_id")
    override val subscriptionID: String = "",

    @SerialName("start")
    val startTimeStamp: Long = 0,

    @SerialName("finish")
    val finishTimeStamp: Long = 0,

    @SerialName("status")
    override val status: String = CommonSubscriptionStatus.UNKNOWN.value,

    @SerialName("platform")
    override val platform: String = CommonSubscriptionPlatform.UNKNOWN.value,

    @SerialName("prepaid")
    override val isPrepaid: Boolean = false,

    @SerialName("type")
    override val type: Array<String> = arrayOf(),

    @SerialName("services")
    override val services: CommonSubscriptionServices = CommonSubscriptionServices()
) : CommonSubscriptionModel {

    /**
     * A new LongModel is built around the raw timestamp on each access; nothing is cached.
     */
    override val finishTimeStampModel: LongModel
        get() = LongModel(finishTimeStamp)

    override val startTimeStampModel: LongModel
        get() = LongModel(startTimeStamp)

    /**
     * Lazy, so findByName runs once per instance, on first access.
     */
    val platformType: CommonSubscriptionPlatform by lazy {
        CommonSubscriptionPlatform.findByName(platform)
    }

    val statusType: CommonSubscriptionStatus by lazy {
        CommonSubscriptionStatus.findByName(status)
    }

    /**
     * Maps each raw string to one enum value, so the list is always as long as type.
     */
    val typeTyped: List<CommonSubscriptionType> by lazy {
        type.map { CommonSubscriptionType.findByName(it) }.toList()
    }
}
