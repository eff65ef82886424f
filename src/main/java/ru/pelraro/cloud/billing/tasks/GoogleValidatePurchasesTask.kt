/*
 * Sends Google Play purchases to the purchase interactor for validation on a background coroutine.
 * execute launches send, which logs start and end and routes any thrown failure to onSendFailed.
 * localSend skips everything when the billing check is false, picks the query by type and
 * validates non-empty lists. Failed query Results reach the same logging.
 */
package ru.pelraro.cloud.billing.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.interactor.google.GooglePurchaseInteractor
import ru.pelraro.cloud.billing.utils.PurchaseFilter
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import util.LocationTracker

class GoogleValidatePurchasesTask {
    private val tag = "[GoogleValidatePurchasesTask]"

    private suspend fun localSend(
        type: GoogleValidatePurchasesTaskType,
        source: String,
        isBillingActive: () -> Boolean
    ) {
        // The billing check is a lambda evaluated here, on the IO thread when the task runs, not
        // when execute was called.
        if (!isBillingActive()) {
            ExtendedLoggerProxy.logMessage("$tag no active")
            return
        }
        val interactor = GooglePurchaseInteractor.getInstance()

        when(type) {
            GoogleValidatePurchasesTaskType.NO_SERVER -> interactor.getGooglePurchasesNoServer(source)
            // NO_ACKNOWLEDGED and ALL run the same query; they differ only in the filter applied
            // below.
            GoogleValidatePurchasesTaskType.NO_ACKNOWLEDGED,
            GoogleValidatePurchasesTaskType.ALL -> interactor.getPurchase()
        }.fold(
            onSuccess = {
                val items = if (type == GoogleValidatePurchasesTaskType.NO_ACKNOWLEDGED) {
                    // Only NO_ACKNOWLEDGED keeps just the purchases PurchaseFilter accepts for the
                    // current user, passing false; three fetched purchases with one accepted give
                    // a one-item list.
                    it.filter {
                        PurchaseFilter.isForCurrentUser(it, false)
                    }
                } else {
                    it
                }
                if (items.isEmpty()) {
                    LoggerProxy.log(this, "$tag purchases is empty")
                } else {
                    interactor.validate(items, source)
                    LoggerProxy.log(this, "$tag send purchases success")
                }
            },
            onFailure = {
                onSendFailed(it)
            }
        )
    }

    // Throwables that are not Exceptions fail the cast here
    private fun onSendFailed(throwable: Throwable) {
        LoggerProxy.log(this, "$tag send purchases failed")
        LoggerProxy.logException(throwable as Exception)
    }

    suspend fun send(
        type: GoogleValidatePurchasesTaskType,
        source: String,
        isBillingActive: () -> Boolean
    ) {
        LocationTracker.track("Google send")
        runCatching {
            ExtendedLoggerProxy.logMessage("$tag Start")
            localSend(type, source, isBillingActive)
            ExtendedLoggerProxy.logMessage("$tag End")
        }.onFailure {
            onSendFailed(it)
        }
    }

    companion object {
        @JvmStatic
        fun execute(
            type: GoogleValidatePurchasesTaskType,
            source: String,
            isBillingActive: () -> Boolean
        ) {
            // execute returns at once and hands back no Job, so callers cannot await or cancel the
            // work.
            GlobalScope.launch(Dispatchers.IO) {
                GoogleValidatePurchasesTask().send(type, source, isBillingActive)
            }
        }
    }
}
