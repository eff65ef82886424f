package com.vk.registration.funnels

import com.vk.api.sdk.exceptions.VKApiExecutionException

// Reports API error codes (other than -1) to the registration funnel tracker.
internal object ObservableErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Code -1 is excluded from tracking; other exception types are ignored.
        if (e is VKApiExecutionException && e.w() != -1) {
            RegistrationFunnelsTracker.trackError(e.w())
        }
    }
}
