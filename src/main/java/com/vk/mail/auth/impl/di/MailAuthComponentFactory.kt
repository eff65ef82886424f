/*
 * Builds the mail auth component by pulling its dependencies from other components through the
 * scoped provider. The key argument is never read, so the result depends only on what the provider
 * returns. The device id is passed as a function reference, so CoreDispatchers is asked for it
 * each time the provider is invoked, not once at creation.
 */
package com.vk.mail.auth.impl.di

import com.vk.di.component.app.AppContextDiComponent
import com.vk.mail.auth.api.di.MailAuthComponent
import com.vk.passkey.api.di.PasskeyComponent
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.trustedhash.di.TrustedHashComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

class MailAuthComponentFactory : ScopedComponentFactory<MailAuthComponent, ComponentKey> {
    override fun create(
        provider: ScopedComponentProvider<ComponentKey>,
        key: ComponentKey
    ): MailAuthComponent {
        return MailAuthComponentImpl(
            appContext = provider.provide(AppContextDiComponent::class).applicationContext,
            trustedHashComponent = provider.provide(TrustedHashComponent::class),
            passkeyNativeAvailabilityResolver = provider.provide(PasskeyComponent::class).passkeyNativeAvailabilityResolver,
            analyticsComponent = provider.provide(SakAnalyticsComponent::class),
            deviceIdProvider = ::getDeviceId
        )
    }

    /**
     * Wrapped as a reference in create, so this runs only when a consumer actually needs the id.
     */
    private fun getDeviceId(): String = CoreDispatchers.getDeviceId()
}
