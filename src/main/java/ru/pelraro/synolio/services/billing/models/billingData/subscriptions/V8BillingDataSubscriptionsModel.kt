/*
 * Exposes a platform BillingDataSubscriptionsModel to J2V8 script code as a V8Object. Callers
 * obtain one only through of(), which builds FromPlatform. Its constructor fills the JS object
 * with eleven arrays of per-element V8 wrappers, each built with the same scope and runtime, and
 * registers one method. Those JS arrays are a snapshot taken at construction, while the Kotlin
 * properties and the registered method read the wrapped model at the moment of each call. All
 * temporary handles created during construction are closed before the constructor returns, leaving
 * the data reachable only through this object's properties.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common.CommonSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common.V8CommonSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftReceivedModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftSentModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.V8GiftReceivedModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.V8GiftSentModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios.IosSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios.V8IosSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.BonusPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.PromoPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.V8BonusPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.V8PromoPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral.ReferralModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral.V8ReferralModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web.V8WebSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web.WebSubscriptionModel
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8ArrayOfStringsModel

/**
 * The constructor is private, so only classes nested in this body, such as FromPlatform, can
 * subclass it. scope is kept so nested wrappers can be built with it.
 */
abstract class V8BillingDataSubscriptionsModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), BillingDataSubscriptionsModel {
    companion object {
        /**
         * Always returns a new FromPlatform, so every call allocates a fresh V8Object in runtime
         * that the caller is responsible for closing.
         */
        fun of(other: BillingDataSubscriptionsModel, scope: CoroutineScope, runtime: V8): V8BillingDataSubscriptionsModel {
            return FromPlatform(other, scope, runtime)
        }
    }

    /**
     * Wraps other without copying its Kotlin arrays. other is assigned before init runs, which is
     * why init can read the overridden properties that forward to it.
     */
    class FromPlatform(
        private val other: BillingDataSubscriptionsModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8BillingDataSubscriptionsModel(runtime, scope) {

        init {
            // Each array property is copied into a JS array on this object
            run {
                // For a webModel with two entries, map creates two V8WebSubscriptionModel objects
                // that the push loop stores at indices 0 and 1. An empty array still yields an
                // empty JS array under the same key.
                val temp = webModel.map { value ->
                    V8WebSubscriptionModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                // add stores a JS reference to the array, so the array and its elements stay
                // reachable from this object after their Java handles are closed below.
                add("webModel", array)
                // Closing must follow add and push, because closing the array or an element first
                // would hand a released handle to those calls. Each handle is closed exactly once,
                // releasing the native references held by the temporaries.
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = iosModel.map { value ->
                    V8IosSubscriptionModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("iosModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                // The four CommonSubscriptionModel arrays all go through
                // V8CommonSubscriptionModel.of; only the property name differs between these
                // blocks.
                val temp = rewardModel.map { value ->
                    V8CommonSubscriptionModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("rewardModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = androidModel.map { value ->
                    V8CommonSubscriptionModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("androidModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = huaweiModel.map { value ->
                    V8CommonSubscriptionModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("huaweiModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = rustoreModel.map { value ->
                    V8CommonSubscriptionModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("rustoreModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = promoPeriodsModel.map { value ->
                    V8PromoPeriodModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("promoPeriodsModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = bonusPeriodsModel.map { value ->
                    V8BonusPeriodModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("bonusPeriodsModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = giftReceivedModel.map { value ->
                    V8GiftReceivedModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("giftReceivedModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = giftSentModel.map { value ->
                    V8GiftSentModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("giftSentModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }
            run {
                val temp = referralModel.map { value ->
                    V8ReferralModel.of(value, scope, runtime)
                }
                val array = V8Array(runtime)
                temp.forEach {
                    array.push(it)
                }
                add("referralModel", array)
                array.close()
                temp.forEach {
                    it.close()
                }
            }

            // J2V8 finds v8ActiveSubscriptionsIdsModel on this object by reflection, using the
            // empty parameter-type array to select the no-argument method, and binds it to the
            // script name activeSubscriptionsIdsModel. Renaming the Kotlin method without updating
            // this string breaks the binding at runtime, not at compile time.
            registerJavaMethod(
                this,
                "v8ActiveSubscriptionsIdsModel",
                "activeSubscriptionsIdsModel",
                emptyArray(),
            )
        }

        /**
         * These getters forward to other on every read and are what init used to build the JS
         * arrays. Later changes seen through other reach Kotlin callers but not the arrays already
         * stored on the JS object.
         */
        override val webModel get() = other.webModel
        override val iosModel get() = other.iosModel
        override val rewardModel get() = other.rewardModel
        override val androidModel get() = other.androidModel
        override val huaweiModel get() = other.huaweiModel
        override val rustoreModel get() = other.rustoreModel
        override val promoPeriodsModel get() = other.promoPeriodsModel
        override val bonusPeriodsModel get() = other.bonusPeriodsModel
        override val giftReceivedModel get() = other.giftReceivedModel
        override val giftSentModel get() = other.giftSentModel
        override val referralModel get() = other.referralModel
        /**
         * Kotlin callers get the plain model; script callers go through
         * v8ActiveSubscriptionsIdsModel instead, which wraps the same result.
         */
        override fun activeSubscriptionsIdsModel() = other.activeSubscriptionsIdsModel()

        /**
         * Called from script through the binding registered in init. Each call asks other again
         * and returns a new V8ArrayOfStringsModel built with this object's scope and runtime, so
         * the ids reflect the model at call time.
         */
        fun v8ActiveSubscriptionsIdsModel(): V8Object {
            val original = other.activeSubscriptionsIdsModel()
            return V8ArrayOfStringsModel.of(original, scope, runtime)
        }
    }
}
