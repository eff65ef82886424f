/*
 * Turns bind-screen taps into analytics events and a BindResult emitted on the shared result flow.
 * Each click tracks the tap at once, then in a coroutine logs the result's simple class name,
 * reports it to client analytics and emits the event. onScreenShown sends onCancel4 and the
 * screen-shown event.
 */
package com.vk.mail.auth.impl.feature.bind

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.base.ResultFlowSource
import clientanalytics.ResultCallback
import app.logging8.Logger2
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class MailBindEmailViewModel(
    baseLogger: Logger2,
    private val source: MailBindScreenAnalytics.Source,
    private val resultSender: ResultFlowSource,
    private val defaultDispatcher: CoroutineDispatcher,
    private val clientAnalytics: ResultCallback,
    private val bindScreenAnalytics: MailBindScreenAnalytics
) : ViewModel() {
    private val logger = baseLogger.createLogger(MailBindEmailViewModel::class.java.simpleName)

    /**
     * Set only by onScreenShown, despite its name; it lives as long as the view model, so it
     * survives configuration changes.
     */
    private var resultSent = false

    fun onBindToExistClick() {
        bindScreenAnalytics.trackBindToExistClick()
        // Runs on defaultDispatcher within viewModelScope, so the work stops if the view model is
        // cleared.
        viewModelScope.launch(defaultDispatcher) {
            val event = BindResult.BindToExistAccount
            // For a data object this is its declared name, here "BindToExistAccount".
            val result = event::class.java.simpleName
            logger.d("result = $result")
            clientAnalytics.onResult5(result)
            resultSender.result.emit(event)
        }
    }

    fun onAddNewAccountClick() {
        bindScreenAnalytics.trackAddNewAccountClick()
        // Same sequence as onBindToExistClick, with the result name "AddNewAccount".
        viewModelScope.launch(defaultDispatcher) {
            val event = BindResult.AddNewAccount
            val result = event::class.java.simpleName
            logger.d("result = $result")
            clientAnalytics.onResult5(result)
            resultSender.result.emit(event)
        }
    }

    // Screen-shown analytics is reported only once per view model.
    fun onScreenShown() {
        if (resultSent.not()) {
            resultSent = true
            // onCancel4 is sent before the screen-shown event, and only on the first call.
            clientAnalytics.onCancel4()
            bindScreenAnalytics.trackScreenShown(source)
        }
    }
}
