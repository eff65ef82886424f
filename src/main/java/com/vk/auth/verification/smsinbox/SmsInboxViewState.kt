package com.vk.auth.verification.smsinbox

/**
 * The state of the SMS inbox verification screen: checking the inbox, asking to verify the phone,
 * or showing an error of the given type.
 */
sealed class SmsInboxViewState {
    object CheckingState : SmsInboxViewState()
    object PhoneVerifyState : SmsInboxViewState()
    data class ErrorState(val errorType: SmsInboxErrorType) : SmsInboxViewState()
}
