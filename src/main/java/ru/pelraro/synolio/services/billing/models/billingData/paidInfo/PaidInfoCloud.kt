/*
 * Holds the paid and trial timestamps for the web, huawei, android, rustore and ios platforms as
 * one serializable value, and flattens them into arrays. Each platform defaults to an empty
 * PaidInfoTimeStamp, so a payload that omits a platform still deserializes. The Long arrays are
 * built once per instance on first access, and the LongModel arrays wrap those values again on
 * every read.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import kotlinx.serialization.Serializable as Serializable2
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Модель, которая хранит информацию о paid и trial подписках в облаке
 */
@Serializable2
data class PaidInfoCloud(
    override val web: PaidInfoTimeStamp = PaidInfoTimeStamp(),
    override val huawei: PaidInfoTimeStamp = PaidInfoTimeStamp(),
    override val android: PaidInfoTimeStamp = PaidInfoTimeStamp(),
    override val rustore: PaidInfoTimeStamp = PaidInfoTimeStamp(),
    override val ios: PaidInfoTimeStamp = PaidInfoTimeStamp()
) : PaidInfoCloudModel {
    /**
     * Ten entries, two per platform in the order web, huawei, android, rustore, ios, so index 2k
     * is a platform's paid value and 2k+1 its trial value; being body properties, these arrays are
     * ignored by the data class's equals, copy and toString.
     */
    val allTimeStamps: Array<Long> by lazy {
        arrayOf(web.paid, web.trial, huawei.paid, huawei.trial, android.paid, android.trial, rustore.paid, rustore.trial, ios.paid, ios.trial)
    }
    /**
     * Five paid values in the same platform order as trialTimeStamps, so index i in both arrays
     * refers to the same platform.
     */
    val paidTimeStamps: Array<Long> by lazy {
        arrayOf(web.paid, huawei.paid, android.paid, rustore.paid, ios.paid)
    }
    val trialTimeStamps: Array<Long> by lazy {
        arrayOf(web.trial, huawei.trial, android.trial, rustore.trial, ios.trial)
    }
    /**
     * Each read allocates a new array of new LongModel objects, so changing the returned array
     * leaves the lazily cached Long arrays untouched.
     */
    override val allTimeStampsModel: Array<LongModel> get() = allTimeStamps.map { LongModel(it) }.toTypedArray()
    override val paidTimeStampsModel: Array<LongModel> get() = paidTimeStamps.map { LongModel(it) }.toTypedArray()
    override val trialTimeStampsModel: Array<LongModel> get() = trialTimeStamps.map { LongModel(it) }.toTypedArray()
}
