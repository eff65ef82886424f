package ru.pelraro.authorizationsdk.feature.password.presentation

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

// Hides the software keyboard on every emitted value
internal class KeyboardHideCollector<T>(private val keyboardController: SoftwareKeyboardController?) : FlowCollector<T> {

    /**
     * The value is ignored. With no keyboard controller this does nothing.
     */
    override suspend fun emit(value: T) {
        keyboardController?.hide()
    }
}
