/*
 * Builds an AuthErrorScreen for the already-bound error, with a callback that records a
 * registration funnel event.
 */
package com.vk.auth.oauth.component.impl.errorrouter.alreadybound

import autherror.ErrorType
import com.vk.registration.funnels.RegistrationFunnel

fun createAlreadyBoundError(signUpContainer: SignUpContainer) =
    AuthErrorScreen(
        container = signUpContainer,
        code = "YandexVkIDAlreadyBound",
        errorType = ErrorType.ALREADY_BOUND,
        callback = object : AuthErrorScreen.Callback {
            // The screen decides when this runs; this callback only records the funnel event.
            override fun trackEvent() {
                RegistrationFunnel.trackYandexNewNumber()
            }
        }
    )
