/*
 * A serializable pair of raw Long values that implements PaidInfoTimeStampModel; both default to
 * 0, so a decoded record lacking a field holds 0 there.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@Serializable
data class PaidInfoTimeStamp(
    val paid: Long = 0L,
    val trial: Long = 0L,
) : PaidInfoTimeStampModel {
    override val paidModel: LongModel
        inline get() = LongModel(paid)

    override val trialModel: LongModel
        inline get() = LongModel(trial)

    /**
     * True only when both values are zero; for example, paid = 0 and trial = 5 gives false.
     */
    override val isEmpty: Boolean
        inline get() = paid == 0L && trial == 0L

    fun isNotEmpty(): Boolean = !isEmpty
}
