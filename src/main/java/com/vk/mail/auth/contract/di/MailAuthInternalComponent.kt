/*
 * Declares a scoped DI component that hands out two factories: jalsaVelFactory for email-auth
 * sources and userBlockedStatusFactory for block-status sources. Callers obtain a factory, call
 * create(), then subscribe to the returned Observable. The companion's STUB implements both with
 * sources that ignore their inputs and emit one fixed result. createComponentFactory wires STUB in
 * as the component for every request.
 */
package com.vk.mail.auth.contract.di

import app.mail.blockstatus.MailUserBlockStatusObservableSource
import app.mail.blockstatus.MailUserBlockStatusObservableSource.MailUserBlockStatusSourceFactory
import com.vk.di.component.DiScopedComponent
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus
import app.emailauth.EmailAuthObservableSource
import app.emailauth.EmailAuthObservableSource.EmailAuthSourceFactory
import io.reactivex.rxjava3.core.Observable
import di.component.provider.ScopedComponentFactory
import di.scope.ComponentKey
import auth.token5.SilentTokenResult

interface MailAuthInternalComponent : DiScopedComponent<ComponentKey> {
    val jalsaVelFactory: EmailAuthSourceFactory
    val userBlockedStatusFactory: MailUserBlockStatusSourceFactory

    companion object {
        /**
         * This is a getter, so every read builds a new component. Each factory property read and
         * each create() call also builds new objects, so no instance is shared between callers.
         */
        val STUB: MailAuthInternalComponent
            get() = object : MailAuthInternalComponent {
                override val jalsaVelFactory: EmailAuthSourceFactory
                    get() = object : EmailAuthSourceFactory{
                        override fun create(): EmailAuthObservableSource {
                            return object : EmailAuthObservableSource {
                                /**
                                 * Ignores email, redirectDomain and sid, emits
                                 * SilentTokenResult.MailAuthEmpty once, then completes.
                                 */
                                override fun authorize(
                                    email: String,
                                    redirectDomain: String,
                                    sid: String?
                                ): Observable<SilentTokenResult> {
                                    return Observable.just(SilentTokenResult.MailAuthEmpty)
                                }
                            }
                        }

                    }

                override val userBlockedStatusFactory: MailUserBlockStatusSourceFactory
                    get() = object : MailUserBlockStatusSourceFactory{
                        override fun create(): MailUserBlockStatusObservableSource {
                            return object : MailUserBlockStatusObservableSource {
                                /**
                                 * Ignores all three arguments, emits MailUserBlockedStatus.NORMAL
                                 * once, then completes.
                                 */
                                override fun fetchBlockedStatus(
                                    email: String,
                                    silentToken: String,
                                    silentTokenUuid: String
                                ): Observable<MailUserBlockedStatus> {
                                    return Observable.just(MailUserBlockedStatus.NORMAL)
                                }

                            }
                        }

                    }

            }

        /**
         * Both lambda parameters are ignored, so whatever is passed in, the factory yields the
         * STUB component.
         */
        fun createComponentFactory(): ScopedComponentFactory<MailAuthInternalComponent, ComponentKey> {
            return ScopedComponentFactory { _, _ -> STUB }
        }
    }
}
