package ru.pelraro.authorizationsdk.ui.kit.progressbar

import strings.StringIds

/**
 * Entries are shown in declaration order, each text staying timeoutMs, so the last appears after
 * 25000 ms.
 */
enum class ProgressStep(val timeoutMs: Long, val strRes: Int) {
    CONNECTING(1000, StringIds.progressConnecting),
    CHECK_CREDENTIALS(2000, StringIds.progressCheckCredentials),
    STILL_CHECKING(2000, StringIds.progressStillChecking),
    WAITING_SERVER(5000, StringIds.progressWaitingServer),
    STILL_WAITING_SERVER(5000, StringIds.progressStillWaitingServer),
    SOMETHING_GO_WRONG(10000, StringIds.progressSomethingGoWrong),
    CHECK_YOUR_INTERNET(40000, StringIds.progressCheckYourInternet);

    /** The step shown after this one times out; null after the last, which waits to the end. */
    fun getNextStep(): ProgressStep? = entries.getOrNull(ordinal + 1)
}
