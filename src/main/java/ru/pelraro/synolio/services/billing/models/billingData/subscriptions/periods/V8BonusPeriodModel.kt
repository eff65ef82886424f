/*
 * Mirrors a platform-side BonusPeriodModel into a V8 JavaScript object. FromPlatform writes each
 * property onto itself as a JS field once, in its constructor, while its Kotlin getters keep
 * forwarding to the wrapped model. Nested values are converted with V8LongModel.of and
 * V8CommonSubscriptionServicesModel.of, using the same scope and runtime.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.billingData.services.CommonSubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.V8CommonSubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

internal sealed class V8BonusPeriodModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), BonusPeriodModel {
    class FromPlatform(
        private val other: BonusPeriodModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8BonusPeriodModel(runtime, scope) {
        /**
         * Runs after other is assigned, so the forwarding getters below already return the
         * source's values when they are read here.
         */
        init {
            add("bonusID", bonusID)
            add("actionID", actionID)

            // Once added, the nested object is referenced from this one inside V8, so closing its
            // Java-side handle right away releases only that handle; without close the handle
            // would stay held.
            V8LongModel.of(periodStartTimeStampModel, scope, runtime).also {
                add("periodStartTimeStampModel", it)
                it.close()
            }

            V8LongModel.of(periodFinishTimeStampModel, scope, runtime).also {
                add("periodFinishTimeStampModel", it)
                it.close()
            }

            V8LongModel.of(quotaModel, scope, runtime).also {
                add("quotaModel", it)
                it.close()
            }

            V8CommonSubscriptionServicesModel.of(services, scope, runtime).also {
                add("services", it)
                it.close()
            }
        }

        override val bonusID: String get() = other.bonusID
        override val actionID: String get() = other.actionID
        override val periodStartTimeStampModel: LongModel get() = other.periodStartTimeStampModel
        override val periodFinishTimeStampModel: LongModel get() = other.periodFinishTimeStampModel
        override val quotaModel: LongModel get() = other.quotaModel
        override val services: CommonSubscriptionServicesModel get() = other.services
    }

    companion object {
        fun of(
            other: BonusPeriodModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8BonusPeriodModel = FromPlatform(other, scope, runtime)
    }
}
