/*
 * Mirrors a platform-side PaidInfoCloudModel into a J2V8 JavaScript object. Construction copies,
 * once, each per-store timestamp model and the three timestamp arrays into named JS properties,
 * while the Kotlin getters keep reading through to the wrapped instance. Later changes in the
 * wrapped model therefore show in the getters but not in the JS properties. of always yields
 * FromPlatform.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

internal sealed class V8PaidInfoCloudModel(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), PaidInfoCloudModel {

    companion object {

        fun of(other: PaidInfoCloudModel, scope: CoroutineScope, runtime: V8): V8PaidInfoCloudModel =
            FromPlatform(other, scope, runtime)

    }

    class FromPlatform(
        private val other: PaidInfoCloudModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8PaidInfoCloudModel(runtime, scope), PaidInfoCloudModel {
        /**
         * The reads below go through the getters to other, which is already assigned because
         * primary-constructor properties are set before init runs. The V8Object super constructor
         * has already created the object that add writes into.
         */
        init {
            // The nested wrapper is added, and then its Java handle is closed. In J2V8 the JS
            // object keeps its own reference, so closing releases only the Kotlin-side handle. The
            // same steps repeat for huawei, android, rustore and ios.
            web.run {
                V8PaidInfoTimeStampModel.of(this, scope, runtime).also {
                    add("web", it)
                }.close()
            }
            huawei.run {
                V8PaidInfoTimeStampModel.of(this, scope, runtime).also {
                    add("huawei", it)
                }.close()
            }
            android.run {
                V8PaidInfoTimeStampModel.of(this, scope, runtime).also {
                    add("android", it)
                }.close()
            }
            rustore.run {
                V8PaidInfoTimeStampModel.of(this, scope, runtime).also {
                    add("rustore", it)
                }.close()
            }
            ios.run {
                V8PaidInfoTimeStampModel.of(this, scope, runtime).also {
                    add("ios", it)
                }.close()
            }

            // Elements are pushed in source order into a fresh array attached under the Kotlin
            // property's name, and an empty source gives an empty JS array. Handles close only
            // after attaching; three timestamps mean three pushes, one add and four closes.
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
         * Each read returns other's current value, unlike the JS properties fixed in init.
         */
        override val web: PaidInfoTimeStampModel
            get() = other.web
        override val huawei: PaidInfoTimeStampModel
            get() = other.huawei
        override val android: PaidInfoTimeStampModel
            get() = other.android
        override val rustore: PaidInfoTimeStampModel
            get() = other.rustore
        override val ios: PaidInfoTimeStampModel
            get() = other.ios

        override val allTimeStampsModel: Array<LongModel>
            get() = other.allTimeStampsModel
        override val paidTimeStampsModel: Array<LongModel>
            get() = other.paidTimeStampsModel
        override val trialTimeStampsModel: Array<LongModel>
            get() = other.trialTimeStampsModel
    }
}
