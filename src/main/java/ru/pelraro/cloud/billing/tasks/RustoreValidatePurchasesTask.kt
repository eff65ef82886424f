/*
 * Fetches RuStore purchases and hands them to RustorePurchaseInteractor.validate on a background
 * coroutine. execute launches send on the IO dispatcher. send wraps localSend so that failures are
 * only logged. localSend checks the billing flag, picks a fetch by task type, filters when needed,
 * and skips validation when no purchases remain.
 */
package ru.pelraro.cloud.billing.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.interactor.rustore.RustorePurchaseInteractor
import ru.pelraro.cloud.billing.utils.PurchaseFilter2
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import util.LocationTracker

class RustoreValidatePurchasesTask {
    private val tag = "[RustoreValidatePurchasesTask]"

    /**
     * Failures inside localSend never escape: runCatching routes them to logFailure, so the End
     * message is logged only when localSend completes.
     */
    suspend fun send(
        rustoreValidatePurchasesTaskType: RustoreValidatePurchasesTaskType,
        source: String,
        isBillingActive: () -> Boolean
    ) {
        LocationTracker.track("Rustore send")
        kotlin.runCatching {
            ExtendedLoggerProxy.logMessage("$tag Start")
            localSend(rustoreValidatePurchasesTaskType, source, isBillingActive)
            ExtendedLoggerProxy.logMessage("$tag End")
        }.onFailure(::logFailure)
    }

    private suspend fun localSend(
        rustoreValidatePurchasesTaskType: RustoreValidatePurchasesTaskType,
        source: String,
        isBillingActive: () -> Boolean
    ) {
        // The flag is read once per run; when it is false, no interactor call is made.
        if (!isBillingActive()) {
            ExtendedLoggerProxy.logMessage("$tag no active")
            return
        }
        val rustoreInteractor = RustorePurchaseInteractor.getInstance()

        // Each branch yields a Result. ALL and NO_ACKNOWLEDGED fetch the same list and differ only
        // in the filter below.
        when (rustoreValidatePurchasesTaskType) {
            RustoreValidatePurchasesTaskType.ALL -> rustoreInteractor.getPurchase()
            RustoreValidatePurchasesTaskType.NO_SERVER -> rustoreInteractor.getRustorePurchasesNoServer(
                source
            )
            RustoreValidatePurchasesTaskType.NO_ACKNOWLEDGED -> rustoreInteractor.getPurchase()
        }.onSuccess { uncheckedPurchases ->
            // For NO_ACKNOWLEDGED only purchases that still need to reach the server are sent
            val finalPurchases =
                if (rustoreValidatePurchasesTaskType == RustoreValidatePurchasesTaskType.NO_ACKNOWLEDGED) uncheckedPurchases.filter {
                    PurchaseFilter2.isForCurrentUser(
                        it,
                        includeCurrentUser = false
                    )
                } else uncheckedPurchases
            // Since onSuccess is inline, this return leaves localSend itself, so validate is never
            // called with an empty list.
            if (finalPurchases.isEmpty()) {
                LoggerProxy.log(this, "$tag purchases is empty")
                return
            }
            rustoreInteractor.validate(finalPurchases, source)
            LoggerProxy.log(this, "$tag send purchases success")
        }.onFailure(::logFailure)
    }

    /**
     * Both a failed fetch Result here and any exception thrown elsewhere in localSend, caught by
     * send, end up here.
     */
    private fun logFailure(throwable: Throwable) {
        LoggerProxy.log(this, "$tag send purchases failed")
        LoggerProxy.logException(throwable as Exception)
    }

    companion object {
        @JvmStatic
        fun execute(
            rustoreValidatePurchasesTaskType: RustoreValidatePurchasesTaskType,
            source: String,
            isBillingActive: () -> Boolean
        ) {
            // The caller returns at once, and a fresh task instance runs on the IO dispatcher with
            // no job handle kept.
            GlobalScope.launch(Dispatchers.IO) {
                RustoreValidatePurchasesTask().send(
                    rustoreValidatePurchasesTaskType, source, isBillingActive
                )
            }
        }
    }
}
