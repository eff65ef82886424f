/*
 * Runs a one-second countdown that writes a formatted seconds-left string into the given StateFlow
 * on each tick and empties it at the end, taking string resources from the ViewModel it is given.
 */
package ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation

import android.os.CountDownTimer
import kotlinx.coroutines.flow.MutableStateFlow
import strings.StringIds

internal class StatusCountDownTimer(
    millisInFuture: Long,
    private val state: MutableStateFlow<String>,
    private val model: CodeReceivedTypeBottomSheetViewModel
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29,999 ms remaining shows as 29.
        state.value = model.resources.getString(StringIds.secondsLeft, (millisUntilFinished / 1000).toInt())
    }

    override fun onFinish() {
        state.value = ""
    }
}
