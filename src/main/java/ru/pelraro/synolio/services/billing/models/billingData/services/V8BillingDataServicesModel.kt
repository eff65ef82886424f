/*
 * Wraps a BillingDataServicesModel as a J2V8 object so that JavaScript running in the given V8
 * runtime can see its service groups. FromPlatform copies the four groups once, at construction. A
 * null group becomes a JS null property; otherwise the group is converted by its own V8 wrapper's
 * of and attached under the same key. Kotlin-side property reads skip the V8 copy and return the
 * wrapped model's values. Instances are created through the companion's of.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import com.eclipsesource.v8.V8
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData.BillingDataCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData.V8BillingDataCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData.BillingDataCommonServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData.V8BillingDataCommonServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.mail.V8MailServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.notes.V8NotesServicesModel

/**
 * The V8Object is created in the given runtime, so like any J2V8 object it holds a native handle
 * that its holder has to close. The scope is handed on to the nested wrappers' of calls.
 */
public sealed class V8BillingDataServicesModel(
    runtime: V8,
    protected val scope: CoroutineScope
) : com.eclipsesource.v8.V8Object(runtime), BillingDataServicesModel {
    public class FromPlatform(
        private val other: BillingDataServicesModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8BillingDataServicesModel(
        runtime = runtime,
        scope = scope
    ),
        BillingDataServicesModel {
        /**
         * Keys are written in a fixed order: common, cloud, mail, notes. Each key is always set,
         * as null when its group is absent, so JS sees all four.
         */
        init {
            val common = other.common
            if (common == null) {
                addNull("common")
            } else {
                // The nested wrapper is built in the same runtime, which is required before it can
                // be attached as a property of this object.
                val v8Value = V8BillingDataCommonServicesModel.of(
                    other = common,
                    scope = scope,
                    runtime = runtime
                )
                add("common", v8Value)
                // Closing drops only this Kotlin handle, which keeps it from leaking. The value
                // stays reachable from JS through the property just added.
                v8Value?.close()
            }
            val cloud = other.cloud
            if (cloud == null) {
                addNull("cloud")
            } else {
                val v8Value = V8BillingDataCloudServicesModel.of(
                    other = cloud,
                    scope = scope,
                    runtime = runtime
                )
                add("cloud", v8Value)
                v8Value?.close()
            }
            val mail = other.mail
            if (mail == null) {
                addNull("mail")
            } else {
                val v8Value = V8MailServicesModel.of(
                    other = mail,
                    scope = scope,
                    runtime = runtime
                )
                add("mail", v8Value)
                v8Value?.close()
            }
            val notes = other.notes
            if (notes == null) {
                addNull("notes")
            } else {
                val v8Value = V8NotesServicesModel.of(
                    other = notes,
                    scope = scope,
                    runtime = runtime
                )
                add("notes", v8Value)
                v8Value?.close()
            }
        }

        /**
         * Each read delegates to the wrapped model, so the result can differ from the snapshot
         * taken in init if that model changes afterwards.
         */
        override val common: BillingDataCommonServicesModel?
            get() = other.common

        override val cloud: BillingDataCloudServicesModel?
            get() = other.cloud

        override val mail: MailServicesModel?
            get() = other.mail

        override val notes: NotesServicesModel?
            get() = other.notes
    }

    public companion object {
        /**
         * Constructs a new FromPlatform on every call, converting the whole tree eagerly. Each
         * result is a separate V8 object for the caller to close.
         */
        public fun of(
            other: BillingDataServicesModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8BillingDataServicesModel = FromPlatform(
            other = other,
            scope = scope,
            runtime = runtime
        )
    }
}
