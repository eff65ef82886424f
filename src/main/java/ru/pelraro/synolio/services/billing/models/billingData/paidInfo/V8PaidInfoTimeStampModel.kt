/*
 * Exposes a platform-side PaidInfoTimeStampModel to JavaScript as a V8 object. The factory `of`
 * always returns FromPlatform, which delegates the Kotlin interface to the wrapped model. Its init
 * copies paidModel and trialModel as V8LongModel objects, along with isEmpty, into properties of
 * this object, so scripts read a snapshot taken at construction. The scope is only handed to those
 * wrappers and kept for subclasses.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

internal sealed class V8PaidInfoTimeStampModel(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), PaidInfoTimeStampModel {
    companion object {
        fun of(
            other: PaidInfoTimeStampModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8PaidInfoTimeStampModel {
            return FromPlatform(
                other = other,
                scope = scope,
                runtime = runtime
            )
        }
    }

    class FromPlatform(
        private val other: PaidInfoTimeStampModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8PaidInfoTimeStampModel(
        scope = scope,
        runtime = runtime
    ), PaidInfoTimeStampModel by other {
        init {
            // Each V8LongModel is closed as soon as `add` has attached it under its key, so no
            // Java-side handle stays open after init.
            V8LongModel.of(
                other.paidModel,
                scope,
                runtime
            ).apply {
                add("paidModel", this)
            }.close()

            V8LongModel.of(
                other.trialModel,
                scope,
                runtime
            ).apply {
                add("trialModel", this)
            }.close()

            add("isEmpty", other.isEmpty)
        }
    }
}
