/*
 * Receives the observables of sign-up, successful validation and sign-in, leaving each listener to
 * decide whether to subscribe. Defaults holds two implementations: one ignores everything, the
 * other subscribes to each observable with empty consumers so the work runs and results and errors
 * are dropped. DEFAULT hands out the ignoring one.
 */
package com.vk.auth.main

import com.vk.api.generated.auth.dto.AuthOnSuccessValidationResponseDto
import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions

interface AuthFlowListener {

    /**
     * The observable is passed unsubscribed; its work depends on the listener subscribing.
     */
    fun onSignUp(sid: String, signUpData: SignUpData, signUpObservable: Observable<AuthResult>)

    fun onSuccessValidation(
        onSuccessValidationObservable: Observable<AuthOnSuccessValidationResponseDto>,
        phone: String,
        sid: String,
        maxMessengerHash: String?
    )

    fun onAuth(authObservable: Observable<AuthResult>)

    companion object Defaults {

        // Never subscribes, so the observables it receives are dropped without being subscribed.
        private val noOp = object : AuthFlowListener {

            override fun onSignUp(sid: String, signUpData: SignUpData, signUpObservable: Observable<AuthResult>) {
                // noOp
            }

            override fun onSuccessValidation(
                onSuccessValidationObservable: Observable<AuthOnSuccessValidationResponseDto>,
                phone: String,
                sid: String,
                maxMessengerHash: String?
            ) {
                // noOp
            }

            override fun onAuth(authObservable: Observable<AuthResult>) {
                // noOp
            }
        }

        private val subscribing = object : AuthFlowListener {

            override fun onSignUp(sid: String, signUpData: SignUpData, signUpObservable: Observable<AuthResult>) {
                // An error consumer is given, so a failure is consumed here instead of reaching
                // RxJava's global error handler.
                signUpObservable.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
            }

            override fun onSuccessValidation(
                onSuccessValidationObservable: Observable<AuthOnSuccessValidationResponseDto>,
                phone: String,
                sid: String,
                maxMessengerHash: String?
            ) {
                onSuccessValidationObservable.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
            }

            override fun onAuth(authObservable: Observable<AuthResult>) {
                authObservable.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
            }
        }

        // The getter returns the same noOp object on every access.
        val DEFAULT: AuthFlowListener
            get() = noOp
    }
}
