/*
 * Classifies code states. isLocked is true for Loading, MaxMessenger and LibverifyMobileId. For
 * the listed delivery states it is true only when digitsCount is 4 to 6, so Sms with 6 digits is
 * locked and with 8 is not. Every other state gives false. isUnlocked is its negation, except that
 * LibverifyCallIn is never unlocked.
 */
package com.vk.auth.smartflow.impl.controllers

import com.vk.auth.verification.base.states.MethodSelectorCodeState

internal class CodeStateClassifier {

    fun isUnlocked(codeState: MethodSelectorCodeState): Boolean {
        if (codeState is MethodSelectorCodeState.LibverifyCallIn) return false
        return !isLocked(codeState)
    }

    fun isLocked(codeState: MethodSelectorCodeState): Boolean {
        val lockedCodeIds = when (codeState) {
            is MethodSelectorCodeState.Loading,
            is MethodSelectorCodeState.MaxMessenger,
            is MethodSelectorCodeState.LibverifyMobileId -> true

            is MethodSelectorCodeState.CallReset,
            is MethodSelectorCodeState.LibverifyCallReset,
            is MethodSelectorCodeState.Email,
            is MethodSelectorCodeState.Passkey,
            is MethodSelectorCodeState.Push,
            is MethodSelectorCodeState.Sms,
            is MethodSelectorCodeState.OfficialMessenger,
            is MethodSelectorCodeState.MaxOtpCode,
            is MethodSelectorCodeState.LibverifySms,
            is MethodSelectorCodeState.LibverifyMessengerPush -> codeState.digitsCount in 4..6

            else -> false
        }
        return lockedCodeIds
    }
}
