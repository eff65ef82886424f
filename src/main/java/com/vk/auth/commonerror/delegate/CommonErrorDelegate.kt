package com.vk.auth.commonerror.delegate

import com.vk.auth.utils.ErrorMessageMapper
import errorevents.UiEvents

/**
 * What a screen shows itself of a request error instead of the common alert: [showMessage] takes
 * short (toast) messages; the others go to the first callback given of [showError],
 * [handleEmailError], [onUnknown]; [onHandleEvent] takes whatever none of these takes.
 */
class CommonErrorDelegate(
    private val showError: ((UiEvents.UiEvent) -> Unit)? = null,
    private val showMessage: ((UiEvents.UiEvent) -> Unit)? = null,
    private val handleEmailError: ((UiEvents.UiEvent) -> Unit)? = null,
    private val onUnknown: ((UiEvents.UiEvent) -> Unit)? = null,
    private val onHandleEvent: ((UiEvents.UiEvent) -> Unit)? = null,
) {

    /** Gives [message] to the matching callback; false when the screen takes none of it. */
    fun handle(message: ErrorMessageMapper.ErrorMessage): Boolean {
        val callback = (if (message.isToast) showMessage else showError ?: handleEmailError ?: onUnknown)
            ?: onHandleEvent ?: return false
        callback(UiEvents.UiEvent(message.text))
        return true
    }
}

/** The delegate under the name the Rx helpers use. */
typealias CommonErrorDelegate2 = CommonErrorDelegate
