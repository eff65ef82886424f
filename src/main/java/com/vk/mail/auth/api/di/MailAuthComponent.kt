/*
 * Declares a scoped DI component whose single job is to hand out the factory for MailAuthFacade,
 * and supplies a stub implementation. factory() always builds the stub, whatever provider or key
 * it is given. The stub's getDependencies throws, so a caller that resolves dependencies through
 * this factory fails at that call, not when the component is created.
 */
package com.vk.mail.auth.api.di

import com.vk.di.component.DiScopedComponent
import com.vk.mail.auth.api.MailAuthFacade
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

/**
 * Dependency graph for auth.
 */
interface MailAuthComponent : DiScopedComponent<ComponentKey> {

    /**
     * Dependencies for creating [MailAuthFacade].
     */
    fun getDependencies(): MailAuthFacade.MailAuthFacadeFactory

    companion object {

        fun factory(): ScopedComponentFactory<MailAuthComponent, ComponentKey> {
            return MailAuthComponentStubFactory()
        }

        // A new stub instance is created on every access.
        val STUB: MailAuthComponent
            get() = object : MailAuthComponent {
                override fun getDependencies(): MailAuthFacade.MailAuthFacadeFactory {
                    // Throws IllegalStateException with the message "Stub." on every call.
                    error("Stub.")
                }
            }

        class MailAuthComponentStubFactory : ScopedComponentFactory<MailAuthComponent, ComponentKey> {
            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey,
            ): MailAuthComponent {
                // Provider and key are ignored, and each call gets a fresh stub from the STUB
                // getter.
                return STUB
            }
        }
    }
}
