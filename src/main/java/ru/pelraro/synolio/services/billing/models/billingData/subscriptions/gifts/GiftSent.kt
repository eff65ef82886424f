/*
 * Holds one sent gift decoded by kotlinx.serialization from short JSON keys. It serves
 * GiftSentModel callers by wrapping each raw timestamp in a LongModel.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Every property has a default, so a JSON object missing a key still decodes, with an empty, zero
 * or false value in its place.
 */
@Serializable
data class GiftSent(
    @SerialName("gift_id")
    override val giftID: String = "",
    @SerialName("create")
    val createDateInTimeStamp: Long = 0,
    @SerialName("start")
    val startTimeStamp: Long = 0,
    @SerialName("finish")
    val finishTimeStamp: Long = 0,
    @SerialName("platform")
    override val platform: String = "",
    @SerialName("given")
    override val isGiven: Boolean = false,
    @SerialName("giftible")
    override val giftibleProduct: GiftibleProduct = GiftibleProduct()
) : GiftSentModel {

    /**
     * These getters build a new LongModel from the stored Long on each read.
     */
    override val createDateInTimeStampModel: LongModel get() = LongModel(createDateInTimeStamp)

    override val finishTimeStampModel: LongModel get() = LongModel(finishTimeStamp)

    override val startTimeStampModel: LongModel get() = LongModel(startTimeStamp)
}
