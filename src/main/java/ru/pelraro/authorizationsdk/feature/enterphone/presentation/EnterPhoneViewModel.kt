/*
 * Holds the state of the enter-phone screen. Raw text and cursor edits from the text field go into
 * a Compose snapshot state. A snapshotFlow maps each text and cursor pair through
 * PhoneInputFormatter.formatTyping, and the init collector copies the formatted phone and the send
 * flag into the public state flow. A phone passed in a saved-state Bundle seeds both the field and
 * the first formatted state. One-off results go out through the events flow, each tracked in
 * analytics first.
 */
package ru.pelraro.authorizationsdk.feature.enterphone.presentation

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.phone.PhoneInputFormatter
import app.auth.state.State
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ui.systembars.SystemBarsHelper
import auth.config2.AuthConfig
import ru.pelraro.util.log.InternalLogger

internal class EnterPhoneViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher, //Основной диспатчер запуска корутины
    private val isTest: Boolean,
    private val analytics: EnterPhoneAnalytics,
    private val phoneHelper: PhoneInputFormatter,
    private val resources: Resources,
    private val interactor: AuthConfig,
    val statusNavBarHelper: SystemBarsHelper,
    baseLogger: InternalLogger

) : ViewModel() {
    private val logger = baseLogger.createLogger("EnterPhoneViewmodel")
    /**
     * This is the Bundle stored under PARAMS; it is null when the screen was opened without one,
     * and then phone is null too.
     */
    private val params = savedStateHandle.get<Bundle>(PARAMS)
    private val phone = params?.getString(ENTER_PHONE_PARAM_PHONE, null)
    /**
     * Template whose other fields carry over, since every formatting call copies it with only new
     * text and cursor.
     */
    private val phoneValue = phoneHelper.getTyping()
    /**
     * Holds raw text and cursor position; it starts from the restored phone when one is passed,
     * else from the formatter's typing state.
     */
    private val fieldState = mutableStateOf(
        phone?.let { it to it.length } ?: (phoneValue.phoneNumber to phoneValue.phoneNumber.length)
    )
    /**
     * Formats the passed phone once with the cursor at its end, so a 10-character phone gets
     * cursorPosition 10 and the first state already shows it formatted.
     */
    private val restoredState = phone?.let {
        phoneHelper.formatTyping(
            phoneValue.copy(
                phoneNumber = it,
                cursorPosition = it.length
            )
        )
    }

    val events: MutableEventFlow<EnterPhoneResult> = sideEffect(viewModelScope, viewModelDispatcher,logger.logger)
    /**
     * When a phone was restored, its formatted value and send flag seed this state; otherwise the
     * formatter's typing state is used with sending off.
     */
    val state =
        MutableStateFlow(
            State(
                false,
                null,
                restoredState?.second ?: false,
                restoredState?.first ?: phoneValue,
                null
            )
        )
    /**
     * Eager sharing starts collecting at construction. The initial value mirrors the seed of
     * state, so the collector sees the same phone before the first mapped emission arrives.
     */
    private val phoneState = snapshotFlow { getFieldState() }
        .map(::onPhoneChangeExecute)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            (restoredState?.first ?: phoneValue) to (restoredState?.second ?: false)
        )

    init {
        launchInViewModelScope(context = viewModelDispatcher) {
            phoneState.collect {

                // Each emission replaces the phone and the send flag, and sets error from
                // errorAfterChanged, which returns null.
                state.value = state.value.copy(
                    phone = it.first,
                    error = errorAfterChanged(),
                    sendAvailable = it.second
                )
            }
        }
    }


    private fun errorAfterChanged(): Throwable? {
        return null
    }

    private fun emit(result: EnterPhoneResult) = launchInViewModelScope(viewModelDispatcher) {
        // The analytics tag is the result's simple class name upper-cased, so BackClick becomes
        // BACKCLICK; tracking runs before the event is emitted.
        analytics.trackEvent(result::class.java.simpleName.toString().uppercase())
        events.emit(result)
    }

    fun onBackClick(type: String) {
        emit(EnterPhoneResult.BackClick(type))
    }

    fun toggleVisibility() {
        // Flips wait on each call, so two calls in a row restore the original value.
        state.value = state.value.copy(wait = state.value.wait.not())
    }

    private fun onPhoneChangeExecute(
        fieldState: Pair<String, Int>
    ): Pair<PhoneInputFormatter.PhoneRepresentation, Boolean> {
        val formatPhone = phoneHelper.formatTyping(
            phoneValue.copy(
                phoneNumber = fieldState.first,
                cursorPosition = fieldState.second
            )
        )
        return formatPhone.first to formatPhone.second
    }

    private fun getFieldState() = fieldState.value

    private fun setFieldState(value: Pair<String, Int>) {
        fieldState.value = value
    }

    fun onTextFieldChanged(txtField: TextFieldValue) {
        // The cursor is taken as the selection end. Writing the snapshot state makes phoneState
        // run the formatting again.
        setFieldState(txtField.text to txtField.selection.end)
    }

    interface Factory2 : ViewModelCreator<EnterPhoneViewModel>

    companion object {
        /**
         * Keys for the argument Bundle and for the phone inside it; the caller that builds the
         * saved state must use the same strings.
         */
        private const val PARAMS = "PARAMS"
        private const val ENTER_PHONE_PARAM_PHONE = "ENTER_PHONE_PARAM_PHONE"
    }

}
