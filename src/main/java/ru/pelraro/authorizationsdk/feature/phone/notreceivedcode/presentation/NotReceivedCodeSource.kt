package ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation

/** Which code entry screen opened the "code not received" sheet; [code] travels in the screen. */
enum class NotReceivedCodeSource(val code: Int) {
    PHONE(0),
    EMAIL(1),
    EMAIL_AFTER_ACCOUNT_LIST(2),
}
