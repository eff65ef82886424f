/*
 * Presenter for a pending phone validation event. On creation it sends one of two tracker events,
 * depending on whether the event is Success. onContinue sends a third tracker event and then calls
 * the event's p(). s() uses the same Success split to pick the statistics screen.
 */
package app.auth.phonevalidation

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationTracker

class PhoneValidationPendingPresenter(
    private val event: PhoneValidationPendingEvent
) : BaseAuthPresenter<Any>() {

    init {
        if (event is PhoneValidationPendingEvent.Success) {
            PhoneValidationTracker.b.c()
        } else {
            PhoneValidationTracker.b.d()
        }
    }

    fun onContinue() {
        PhoneValidationTracker.b.e()
        event.p()
    }

    override fun s() =
        if (event is PhoneValidationPendingEvent.Success) {
            AuthStatSender.Screen.SUCCESS_VALIDATE_PHONE
        } else {
            AuthStatSender.Screen.SUCCESS_UNLINK_PHONE
        }
}
