/*
 * Wraps a PaidInfoCloud and derives its purchase facts from it. The raw, paid and trial timestamp
 * arrays are copied from the cloud with zero entries dropped, computed on first access and then
 * cached. Each model property wraps its cached array in LongModel values.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@Serializable
data class PaidInfo(
    override val cloud: PaidInfoCloud = PaidInfoCloud()
) : PaidInfoModel {
    // True only when every platform list is non-empty.
    override val wasPaidUser: Boolean by lazy {
        with(cloud){
            return@lazy (
                web.isNotEmpty() &&
                        huawei.isNotEmpty() &&
                        android.isNotEmpty() &&
                        rustore.isNotEmpty() &&
                        ios.isNotEmpty()
            )
        }
    }
    /**
     * Zero entries are filtered out, so a cloud list of [0, 5, 0, 7] yields [5, 7].
     */
    val allTimeStamps: Array<Long> by lazy {
        return@lazy cloud.allTimeStamps.filter { 0L != it }.toTypedArray()
    }
    /**
     * This getter has no cache and builds a new array on every call, unlike the lazy fields it
     * reads.
     */
    override val allTimeStampsModel: Array<LongModel>
        get() {
            return allTimeStamps.map { LongModel(it) }.toTypedArray()
        }

    val paidTimeStamps: Array<Long> by lazy {
        return@lazy cloud.paidTimeStamps.filter { 0L != it }.toTypedArray()
    }
    /**
     * Like allTimeStampsModel, this maps the filtered paid timestamps again on each access.
     */
    override val paidTimeStampsModel: Array<LongModel>
        get() {
            return paidTimeStamps.map { LongModel(it) }.toTypedArray()
        }

    val trialTimeStamps: Array<Long> by lazy {
        return@lazy cloud.trialTimeStamps.filter { 0L != it }.toTypedArray()
    }

    override val trialTimeStampsModel: Array<LongModel>
        get() {
            return trialTimeStamps.map { LongModel(it) }.toTypedArray()
        }
}
