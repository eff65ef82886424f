/*
 * Renders the code input through CodeInputController for each new verification state. Loading,
 * LibverifyCallIn, MaxMessenger and LibverifyMobileId hide the input. Every other state configures
 * it with the classifier's isLocked result and its digitsCount.
 */
package com.vk.auth.smartflow.impl.controllers

import auth.codeinput.CodeInputController
import com.vk.auth.verification.base.states.MethodSelectorCodeState

/**
 * Отображает поле ввода кода в зависимости от состояния методов верификации
 */
internal class CodeStatePresenter(
    private val codeViewDelegate: CodeInputController
) {
    /**
     * Null until the first render, so the first state never clears or focuses the input.
     */
    private var currentState: MethodSelectorCodeState? = null
    private val classifier = CodeStateClassifier()

    internal fun renderState(codeState: MethodSelectorCodeState) {
        when (codeState) {
            is MethodSelectorCodeState.Loading,
            is MethodSelectorCodeState.LibverifyCallIn,
            is MethodSelectorCodeState.MaxMessenger,
            is MethodSelectorCodeState.LibverifyMobileId -> codeViewDelegate.updateVisibility(false, false)

            else -> codeViewDelegate.configure(
                codeState.let { classifier.isLocked(codeState) },
                codeState.digitsCount
            )
        }

        // Compared with equals: only a state that differs from the previous one, and is not
        // LibverifyCallIn, clears the typed code and refocuses the field.
        currentState?.let { current ->
            if (current != codeState && codeState !is MethodSelectorCodeState.LibverifyCallIn) {
                codeViewDelegate.clearCode()
                codeViewDelegate.focusEditText()
            }
        }

        currentState = codeState
    }
}
