/*
 * Holds the typed password for the share link dialog and derives two state flows from it: a
 * validity flag and a length hint.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.passworddialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ShareLinkPasswordDialogViewModel : ViewModel() {

    companion object {
        private const val PASSWORD_MAX_LENGTH = 8
    }

    private val passwordRegex = "^[A-Za-zА-Яа-яЁё0-9\\p{P}\\p{S}\\p{Z}\\x21-\\x7E]+$".toRegex()

    internal val passwordInput = MutableStateFlow<String>("")

    val passwordValid = passwordInput.map {
        // Valid lengths are 4 to 40 characters inclusive. For example, "abc" fails on length, and
        // a 40-character string passes if it also matches the regex.
        it.length in 4 until 41 && passwordRegex.matches(it)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val lengthHint = passwordInput.map {
        // The hint is 0 for empty input and otherwise always 8, whatever the actual length.
        if (it.isEmpty()) 0
        else PASSWORD_MAX_LENGTH
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    fun setPasswordInput(text: String) {
        passwordInput.value = text
    }
}
