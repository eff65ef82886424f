/*
 * Holds one user's billing records grouped by source and decoded with kotlinx.serialization, and
 * exposes them through BillingDataSubscriptionsModel as arrays of model interfaces. Every list
 * defaults to empty, so a JSON object that lacks any of these keys still decodes with that list
 * empty. Each model getter copies its list into a new array. activeSubscriptionsIdsModel merges
 * the product ids of the six store lists and wraps them in ArrayOfStringsImpl.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common.CommonSubscription
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common.CommonSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftReceived
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftReceivedModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftSent
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftSentModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios.IosSubscription
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios.IosSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.BonusPeriod
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.BonusPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.PromoPeriod
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.PromoPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral.Referral
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral.ReferralModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web.WebSubscription
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web.WebSubscriptionModel
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsImpl
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsModel

/**
 * The promo, bonus, gift_received and gift_sent keys are renamed to longer property names through
 * SerialName. All other properties use their own names as JSON keys.
 */
@Serializable
data class BillingDataSubscriptions(
    val web: List<WebSubscription> = emptyList(),
    val ios: List<IosSubscription> = emptyList(),
    val reward: List<CommonSubscription> = emptyList(),
    val android: List<CommonSubscription> = emptyList(),
    val rustore: List<CommonSubscription> = emptyList(),
    val huawei: List<CommonSubscription> = emptyList(),
    @SerialName("promo")
    val promoPeriods: List<PromoPeriod> = emptyList(),
    @SerialName("bonus")
    val bonusPeriods: List<BonusPeriod> = emptyList(),
    @SerialName("gift_received")
    val giftReceived: List<GiftReceived> = emptyList(),
    @SerialName("gift_sent")
    val giftSent: List<GiftSent> = emptyList(),
    val referral: List<Referral> = emptyList(),
) : BillingDataSubscriptionsModel {

    /**
     * ids of active subscriptions
     */
    fun activeSubscriptionsIds(): List<String> = web.map { it.productID } +
            ios.map { it.productID } +
            reward.map { it.productID } +
            android.map { it.productID } +
            rustore.map { it.productID } +
            huawei.map { it.productID }

    /**
     * Because List is covariant, toTypedArray infers the interface type from the declared return
     * type, giving an Array<WebSubscriptionModel>. Each read allocates a new array, so writing
     * into it never changes the list.
     */
    override val webModel: Array<WebSubscriptionModel>
        get() =
        web.toTypedArray()

    override val iosModel: Array<IosSubscriptionModel>
        get() {
        // Same copying pattern as webModel: a new array on every access, and empty when the list
        // is empty.
        return ios.toTypedArray()
    }

    override val rewardModel: Array<CommonSubscriptionModel>
        get() {
        return reward.toTypedArray()
    }

    override val androidModel: Array<CommonSubscriptionModel>
        get() {
        return android.toTypedArray()
    }

    override val rustoreModel: Array<CommonSubscriptionModel>
        get() {
        return rustore.toTypedArray()
    }

    override val huaweiModel: Array<CommonSubscriptionModel>
        get() {
        return huawei.toTypedArray()
    }

    /**
     * Promo periods stay visible here even though they add nothing to the active ids.
     */
    override val promoPeriodsModel: Array<PromoPeriodModel>
        get() {
        return promoPeriods.toTypedArray()
    }

    override val bonusPeriodsModel: Array<BonusPeriodModel>
        get() {
        return bonusPeriods.toTypedArray()
    }

    override val giftReceivedModel: Array<GiftReceivedModel>
        get() {
        return giftReceived.toTypedArray()
    }

    override val giftSentModel: Array<GiftSentModel>
        get() {
        return giftSent.toTypedArray()
    }

    /**
     * Referral records get the same copy treatment but are also excluded from the active ids.
     */
    override val referralModel: Array<ReferralModel>
        get() {
        return referral.toTypedArray()
    }

    /**
     * Ids come in the order web, ios, reward, android, rustore, huawei, and duplicates are kept.
     * For example, web ["a"] with android ["b","a"] gives ["a","b","a"]. When all six lists are
     * empty, the wrapped array is empty.
     */
    override fun activeSubscriptionsIdsModel(): ArrayOfStringsModel =
        ArrayOfStringsImpl(activeSubscriptionsIds().toTypedArray())
}
