/*
 * Runs purchase validation for both billing providers: execute moves to the shared IO dispatcher
 * and calls send on a fresh instance, which starts the Google task and then the Huawei one.
 */
package ru.pelraro.cloud.billing.tasks

import kotlinx.coroutines.withContext
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import util.LocationTracker

class BillingValidatePurchasesTask {

    companion object {
        suspend fun execute(
            source: String,
            isGoogleBillingActive: () -> Boolean,
            isHuaweiBillingActive: () -> Boolean
        ) {
            withContext(ThreadRegistry.ioDispatcher) {
                BillingValidatePurchasesTask().send(
                    source,
                    isGoogleBillingActive,
                    isHuaweiBillingActive
                )
            }
        }
    }

    suspend fun send(
        source: String,
        isGoogleBillingActive: () -> Boolean,
        isHuaweiBillingActive: () -> Boolean
    ) {
        LocationTracker.track("BillingValidate send")
        // Both tasks use NO_SERVER; the active-check lambdas are handed on without being called
        // here, and only the Google task receives source.
        GoogleValidatePurchasesTask().send(
            GoogleValidatePurchasesTaskType.NO_SERVER,
            source,
            isGoogleBillingActive
        )
        HuaiweiValidatePurchasesTask().send(
            HuaiweiValidatePurchasesTaskType.NO_SERVER,
            isHuaweiBillingActive
        )
    }
}
