/*
 * Turns a button choice on the white-bind promo screen into a logged, tracked and emitted result.
 * sendResult runs in viewModelScope, so the emit can suspend and is cancelled if the view model is
 * cleared. The result's simple class name, for example Proceed, goes to both the debug log and
 * analytics.
 */
package com.vk.mail.auth.impl.feature.whitebindpromo

import analytics.WhiteBindPromoAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.base.ResultFlowSource
import kotlinx.coroutines.launch
import ru.pelraro.util.log.Logger

internal class WhiteBindPromoViewModel(
    baseLogger: Logger,
    email: String,
    private val resultSender: ResultFlowSource,
    private val clientAnalytics: WhiteBindPromoAnalytics,
) : ViewModel() {
    private val logger = baseLogger.createLogger("WhiteBindPromoViewModel")

    init {
        clientAnalytics.onClose()
    }

    fun sendResult(result: WhiteBindPromoResult) {
        viewModelScope.launch {
            val className = result::class.java.simpleName
            logger.debug("result = $className")
            clientAnalytics.onResult(className)
            resultSender.result.emit(result)
        }
    }
}
