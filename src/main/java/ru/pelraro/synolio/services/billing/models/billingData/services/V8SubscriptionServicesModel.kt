/*
 * Exposes a platform SubscriptionServicesModel to JavaScript as a J2V8 object with the properties
 * common, cloud, mail and notes. The companion `of` always creates FromPlatform. Its init converts
 * each non-null sub-model through that sub-model's own V8 wrapper factory, attaches it under a
 * fixed key, and then releases the local handle. Scripts get a snapshot taken at construction,
 * while the Kotlin overrides keep delegating to the wrapped model on every read.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription.V8WebSubscriptionCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription.WebSubscriptionCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription.V8WebSubscriptionCommonServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription.WebSubscriptionCommonServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.mail.V8MailServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.notes.V8NotesServicesModel

internal sealed class V8SubscriptionServicesModel(runtime: V8, protected val scope: CoroutineScope) :
    V8Object(runtime), SubscriptionServicesModel {

    companion object {
        fun of(other: SubscriptionServicesModel, scope: CoroutineScope, runtime: V8): V8SubscriptionServicesModel {
            return FromPlatform(other, scope, runtime)
        }
    }

    @Suppress("ConvertSecondaryConstructorToPrimary")
    class FromPlatform(
        private val other: SubscriptionServicesModel,
        scope: CoroutineScope,
        runtime: V8,
    ) :
        V8SubscriptionServicesModel(runtime = runtime, scope = scope), SubscriptionServicesModel {

        /**
         * The keys are written in the order common, cloud, mail, notes. An absent sub-model
         * becomes an explicit JS null, so every key is always present on the object.
         */
        init {
            common?.let { item ->
                val v8Object = V8WebSubscriptionCommonServicesModel.of(item, scope, runtime)
                add("common", v8Object)
                // close drops only this Java-side handle, and the parent keeps its own reference
                // through the added property. Skipping it would leave an extra native handle open.
                v8Object.close()
            } ?: addNull("common")
            cloud?.let { item ->
                val v8Object = V8WebSubscriptionCloudServicesModel.of(item, scope, runtime)
                add("cloud", v8Object)
                v8Object.close()
            } ?: addNull("cloud")
            mail?.let { item ->
                val v8Object = V8MailServicesModel.of(item, scope, runtime)
                add("mail", v8Object)
                v8Object.close()
            } ?: addNull("mail")
            notes?.let { item ->
                val v8Object = V8NotesServicesModel.of(item, scope, runtime)
                add("notes", v8Object)
                v8Object.close()
            } ?: addNull("notes")
        }

        /**
         * Values are not cached. A later change in other shows up here but not in the JS
         * properties set during init.
         */
        override val cloud: WebSubscriptionCloudServicesModel?
            get() = other.cloud

        override val common: WebSubscriptionCommonServicesModel?
            get() = other.common

        override val mail: MailServicesModel?
            get() = other.mail

        override val notes: NotesServicesModel?
            get() = other.notes
    }
}
