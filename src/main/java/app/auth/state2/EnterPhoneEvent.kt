/*
 * Models an enter-phone outcome as either a ResultEvent with its EnterPhoneResult2 or an
 * ErrorEvent. The sealed hierarchy lets a when cover API errors, which keep the login, and other
 * throwables.
 */
package app.auth.state2

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneResult2

sealed interface EnterPhoneEvent {

    class ResultEvent(val result: EnterPhoneResult2) : EnterPhoneEvent

    sealed interface ErrorEvent : EnterPhoneEvent {

        class ApiErrorEvent(
            val login: String,
            val exception: VKApiExecutionException
        ) : ErrorEvent

        class ThrowableErrorEvent(
            val throwable: Throwable
        ) : ErrorEvent
    }
}
