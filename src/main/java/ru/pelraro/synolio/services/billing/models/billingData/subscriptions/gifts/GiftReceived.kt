/*
 * Holds one received gift decoded from JSON under the @SerialName keys, with defaults filling any
 * missing key. It presents the gift through GiftReceivedModel by wrapping its raw timestamps and
 * received flag in helper model objects each time they are asked for.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Модель полученного подарочного продукта
 *
 * @property giftID id подарка
 * @property createDateInTimeStamp дата создания
 * @property startTimeStamp время начала действия продукта
 * @property finishTimeStamp время окончания действия продукта
 * @property isReceived получено пользователем
 * */
@Serializable
data class GiftReceived(
    @SerialName("gift_id")
    override val giftID: String = "",
    @SerialName("create")
    val createDateInTimeStamp: Long = 0L,
    @SerialName("start")
    val startTimeStamp: Long = 0L,
    @SerialName("finish")
    val finishTimeStamp: Long = 0L,
    @SerialName("platform")
    override val platform: String = "",
    @SerialName("received")
    val isReceived: Boolean? = null,
    @SerialName("giftible")
    override val giftibleProduct: GiftibleProduct = GiftibleProduct(),
) : GiftReceivedModel {

    /**
     * Builds a fresh LongModel from the stored Long on every read instead of caching one; the
     * start and finish getters below do the same.
     */
    override val createDateInTimeStampModel: LongModel
        get() = LongModel(createDateInTimeStamp)

    override val startTimeStampModel: LongModel
        get() = LongModel(startTimeStamp)

    override val finishTimeStampModel: LongModel
        get() = LongModel(finishTimeStamp)

    override fun isReceivedModel(): BooleanModel? {
        // A missing or null "received" key gives null here rather than a false BooleanModelImpl,
        // so callers can tell "unknown" apart from "not received".
        return isReceived?.let { BooleanModelImpl(it) }
    }
}
