/*
 * Wraps a platform MailServicesModel as a J2V8 JS object. Construction copies the labels flag into
 * a property of the same name, converted through V8BooleanModel, or sets that property to null.
 * The private constructor lets only the nested FromPlatform extend the class, and the companion's
 * of() creates it.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.mail

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel

abstract class V8MailServicesModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), MailServicesModel {

    /**
     * Interface members are forwarded to other, so the init block reads the platform model's value
     * through that delegation.
     */
    class FromPlatform(
        private val other: MailServicesModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8MailServicesModel(runtime, scope), MailServicesModel by other {

        init {
            // Mirror the platform model onto the JS object
            val labelsAvailableModel: BooleanModel? = isLabelsAvailableModel
            if (labelsAvailableModel != null) {
                val value: V8Value? = V8BooleanModel.of(labelsAvailableModel, scope, runtime)
                add("isLabelsAvailableModel", value)
                // The JS property now holds the value inside V8, so the Java-side handle is
                // released here without affecting the JS object.
                value?.close()
            } else {
                // The key is still defined, so JS sees null rather than undefined when the flag is
                // absent.
                addNull("isLabelsAvailableModel")
            }
        }
    }

    companion object {
        fun of(
            other: MailServicesModel,
            scope: CoroutineScope,
            runtime: V8,
        ): V8MailServicesModel = FromPlatform(other, scope, runtime)
    }
}
