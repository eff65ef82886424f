/*
 * Backs a bottom sheet that offers ways to receive a verification code. It reads the options from
 * a "PARAMS" Bundle in SavedStateHandle and the push-route flags from the config, then chooses
 * delayFrom and delay for the current receive type. On construction it starts SMS and call
 * countdowns that update smsTimerText and callTimerText each second, and onCleared cancels both.
 */
package ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.cloud.config.CloudAuthConfig
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

internal class CodeReceivedTypeBottomSheetViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val resources: Resources,
    flavorConfig: CloudAuthConfig
) : ViewModel() {
    /**
     * The ?: fallbacks below apply only when PARAMS is absent; if the Bundle exists but a key is
     * missing, getBoolean gives false, getInt gives 0 (not -1) and getLong gives 0.
     */
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    val hasCloudSmsInfo = params?.getBoolean("HAS_CLOUD_SMS_INFO") ?: false
    val hasCloudCallInfo = params?.getBoolean("HAS_CLOUD_CALL_INFO") ?: false
    /**
     * True only when the config is a CloudConfig with non-null routes and the flag set; any other
     * config type gives false.
     */
    val hasPushVk = (flavorConfig as? CloudAuthConfig.CloudConfig)?.verificationCodeRoutes?.pushVK == true
    val hasPushOk = (flavorConfig as? CloudAuthConfig.CloudConfig)?.verificationCodeRoutes?.pushOK == true
    val hasPushDelivery = (flavorConfig as? CloudAuthConfig.CloudConfig)?.verificationCodeRoutes?.pushDelivery == true
    val receiveType = params?.getInt("RECEIVE_TYPE") ?: -1

    val smsTimerText = MutableStateFlow("")
    val callTimerText = MutableStateFlow("")

    private val smsDelayFrom = params?.getLong("CLOUD_SMS_DELAY_FROM") ?: 0L
    private val smsDelay = params?.getLong("CLOUD_SMS_DELAY") ?: 0L

    private val callDelayFrom = params?.getLong("CLOUD_CALL_DELAY_FROM") ?: 0L
    private val callDelay = params?.getLong("CLOUD_CALL_DELAY") ?: 0L

    /**
     * For example, a receiveType equal to CALL.type selects callDelayFrom, and any value other
     * than CALL or SMS selects 0.
     */
    val delayFrom = when {
        receiveType == CodeReceiveType.CALL.type -> {
            callDelayFrom
        }
        receiveType == CodeReceiveType.SMS.type -> {
            smsDelayFrom
        }
        else -> 0L
    }

    val delay = when {
        receiveType == CodeReceiveType.CALL.type -> {
            callDelay
        }
        receiveType == CodeReceiveType.SMS.type -> {
            smsDelay
        }
        else -> 0L
    }

    /**
     * These must stay declared after the state flows and delay fields, because property
     * initialisers run in declaration order and startTimer reads and writes them.
     */
    private val smsTimer = smsDelayFrom.let { startTimer(smsDelayFrom, smsDelay, smsTimerText) }
    private val callTimer = callDelayFrom.let { startTimer(callDelayFrom, callDelay, callTimerText) }

    // Counts down what is left of the delay; the timer only runs while time remains
    private fun startTimer(delayFrom: Long, delay: Long, state: MutableStateFlow<String>): CountDownTimer {
        // Treats delayFrom as epoch milliseconds: with delayFrom 1,000,000, delay 60,000 and a
        // current time of 1,030,000, 30,000 ms remain; any past deadline clamps to 0.
        val time = (delayFrom + delay - Date().time).coerceAtLeast(0)
        if (time == 0L) state.value = ""
        // A timer is built even when nothing remains, so onCleared can cancel both timers without
        // null checks.
        return StatusCountDownTimer(
            time,
            state,
            this
        ).also {
            if (time > 0) {
                it.start()
            }
        }
    }

    interface ViewModelComponent : ViewModelCreator<CodeReceivedTypeBottomSheetViewModel>

    /**
     * Stops pending ticks so the timers stop writing into the flows once the ViewModel is gone.
     */
    override fun onCleared() {
        smsTimer.cancel()
        callTimer.cancel()
    }

    companion object
}
