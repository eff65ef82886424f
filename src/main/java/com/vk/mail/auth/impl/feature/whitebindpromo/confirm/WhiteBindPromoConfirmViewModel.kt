/*
 * Forwards a tapped result into the shared result flow. The emit runs in a coroutine on
 * viewModelScope because it suspends, and that coroutine is cancelled when the view model is
 * cleared.
 */
package com.vk.mail.auth.impl.feature.whitebindpromo.confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.base.ResultFlowSource
import kotlinx.coroutines.launch

internal class WhiteBindPromoConfirmViewModel(private val resultSender: ResultFlowSource) : ViewModel() {
    fun sendResult(result: WhiteBindPromoConfirmResult) {
        viewModelScope.launch { resultSender.result.emit(result) }
    }
}
