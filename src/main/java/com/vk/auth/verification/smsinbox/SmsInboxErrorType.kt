/*
 * Four singleton error kinds, each mapped by SmsInboxPresenter to its own logged error event.
 */
package com.vk.auth.verification.smsinbox

sealed class SmsInboxErrorType {
    object IncorrectTextError : SmsInboxErrorType()
    object IncorrectPhoneError : SmsInboxErrorType()
    object TimeoutError : SmsInboxErrorType()
    object FatalError : SmsInboxErrorType()
}
