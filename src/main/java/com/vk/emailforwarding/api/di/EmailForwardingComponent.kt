/*
 * Declares a scoped DI component exposing authFlow and router, plus a factory that always builds a
 * stub. Reading either property on the stub throws IllegalStateException with the message "Stub.",
 * so the stub is only usable as an object that is never queried.
 */
package com.vk.emailforwarding.api.di

import auth.silent.MailRestoreListener
import auth.silent.JalsaVelPresenter
import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

public interface EmailForwardingComponent : DiScopedComponent<ComponentKey> {
    public val authFlow: JalsaVelPresenter

    public val router: MailRestoreListener

    public companion object {
        public fun createFactory(): ScopedComponentFactory<EmailForwardingComponent, ComponentKey> =
            object : ScopedComponentFactory<EmailForwardingComponent, ComponentKey> {
                // The provider and key are ignored, and each call returns a new stub instance.
                override fun create(
                    provider: ScopedComponentProvider<ComponentKey>,
                    key: ComponentKey,
                ): EmailForwardingComponent = createStub()
            }

        /**
         * Both getters call error() lazily, so creating the stub succeeds and only property access
         * fails.
         */
        internal fun createStub(): EmailForwardingComponent = object : EmailForwardingComponent {
            override val authFlow: JalsaVelPresenter
                get() = error(STUB_ERROR)

            override val router: MailRestoreListener
                get() = error(STUB_ERROR)
        }

        private const val STUB_ERROR: String = "Stub."
    }
}
