/*
 * Builds the JavaScript-side copy of a PaidInfoModel for the J2V8 runtime. It nests a
 * V8PaidInfoCloudModel under cloud, stores a plain boolean under wasPaidUser, and adds three
 * arrays of V8LongModel wrappers. The pattern matches V8PaidInfoCloudModel: copy once in init,
 * close each Java handle after attaching it, and delegate the Kotlin getters to the wrapped model.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

internal sealed class V8PaidInfoModel(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), PaidInfoModel {

    companion object {

        fun of(other: PaidInfoModel, scope: CoroutineScope, runtime: V8): V8PaidInfoModel =
            FromPlatform(other, scope, runtime)

    }

    class FromPlatform(
        private val other: PaidInfoModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8PaidInfoModel(runtime, scope), PaidInfoModel {

        init {
            // Constructing the cloud wrapper runs that wrapper's own init, which copies the whole
            // cloud subtree before the wrapper is added here and its handle closed.
            cloud.run {
                V8PaidInfoCloudModel.of(this, scope, runtime).also {
                    add("cloud", it)
                }.close()
            }
            // A primitive is stored directly, so there is no handle to close.
            add("wasPaidUser", wasPaidUser)

            // These arrays come from this model's own properties; the cloud object added above
            // carries its own arrays under the same three names.
            allTimeStampsModel.map {
                V8LongModel.of(it, scope, runtime)
            }.let { timeStamps ->
                V8Array(runtime).also { v8Array ->
                    timeStamps.forEach { timeStamp ->
                        v8Array.push(timeStamp)
                    }
                    add("allTimeStampsModel", v8Array)
                }.close()
                timeStamps.forEach { it.close() }
            }

            paidTimeStampsModel.map {
                V8LongModel.of(it, scope, runtime)
            }.let { timeStamps ->
                V8Array(runtime).also { v8Array ->
                    timeStamps.forEach { timeStamp ->
                        v8Array.push(timeStamp)
                    }
                    add("paidTimeStampsModel", v8Array)
                }.close()
                timeStamps.forEach { it.close() }
            }

            trialTimeStampsModel.map {
                V8LongModel.of(it, scope, runtime)
            }.let { timeStamps ->
                V8Array(runtime).also { v8Array ->
                    timeStamps.forEach { timeStamp ->
                        v8Array.push(timeStamp)
                    }
                    add("trialTimeStampsModel", v8Array)
                }.close()
                timeStamps.forEach { it.close() }
            }
        }

        /**
         * Getters read other on every call, so they can differ from the JS values copied in init.
         */
        override val cloud: PaidInfoCloudModel
            get() = other.cloud
        override val wasPaidUser: Boolean
            get() = other.wasPaidUser
        override val allTimeStampsModel: Array<LongModel>
            get() = other.allTimeStampsModel
        override val paidTimeStampsModel: Array<LongModel>
            get() = other.paidTimeStampsModel
        override val trialTimeStampsModel: Array<LongModel>
            get() = other.trialTimeStampsModel
    }
}
