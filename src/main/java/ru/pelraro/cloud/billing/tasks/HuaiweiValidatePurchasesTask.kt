/*
 * Checks stored Huawei purchases in the background: execute starts send on an IO coroutine, send
 * wraps localSend, and localSend fetches all purchases or only the NO_SERVER kind from the
 * interactor singleton, then passes a non-empty list to validate. It does nothing more when the
 * billing-active check returns false.
 */
package ru.pelraro.cloud.billing.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPurchaseInteractor
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import util.LocationTracker

class HuaiweiValidatePurchasesTask {
    private val tag = "[HuaiweiValidatePurchasesTask]"

    private suspend fun localSend(type: HuaiweiValidatePurchasesTaskType, isHuaweiBillingActive: () -> Boolean) {
        when {
            isHuaweiBillingActive().not() -> ExtendedLoggerProxy.logMessage("$tag no active")
            else -> {
                val huaweiPurchaseInteractor = HuaweiPurchaseInteractor.getInstance()
                val huaweiPurchaseList = when (type) {
                    HuaiweiValidatePurchasesTaskType.ALL -> huaweiPurchaseInteractor.getPurchase()
                    HuaiweiValidatePurchasesTaskType.NO_SERVER -> {
                        huaweiPurchaseInteractor.getHuaweiPurchasesNoServer()
                    }
                }
                when {
                    // A failed fetch is only logged and validate is skipped; exceptionOrNull is
                    // non-null whenever isFailure is true.
                    huaweiPurchaseList.isFailure -> logFailure(huaweiPurchaseList.exceptionOrNull()!!)
                    huaweiPurchaseList.getOrThrow().isEmpty() -> ExtendedLoggerProxy.logMessage("$tag purchases is empty")
                    else -> {
                        huaweiPurchaseInteractor.validate(huaweiPurchaseList.getOrThrow())
                        LoggerProxy.log(this, "$tag send purchases success")
                    }
                }
            }
        }
    }

    private fun logFailure(t: Throwable) {
        LoggerProxy.log(this, "$tag send purchases failed")
        LoggerProxy.logException(t as Exception)
    }

    suspend fun send(type: HuaiweiValidatePurchasesTaskType, isHuaweiBillingActive: () -> Boolean) {
        LocationTracker.track("Huawei send")
        // runCatching catches anything thrown by localSend, including from validate, so "End" is
        // skipped on failure and the error is logged instead of reaching the caller.
        runCatching {
            ExtendedLoggerProxy.logMessage("$tag Start")
            localSend(type, isHuaweiBillingActive)
            ExtendedLoggerProxy.logMessage("$tag End")
        }.onFailure(::logFailure)
    }

    companion object {
        @JvmStatic
        fun execute(type: HuaiweiValidatePurchasesTaskType, isHuaweiBillingActive: () -> Boolean) {
            // Returns at once without waiting; each call builds a fresh task on a coroutine not
            // bound to any caller scope.
            GlobalScope.launch(Dispatchers.IO) {
                HuaiweiValidatePurchasesTask().send(type, isHuaweiBillingActive)
            }
        }
    }
}
