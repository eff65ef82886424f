/*
 * Holds the dependencies resolved by MailAuthComponentFactory and turns them into a
 * MailZensaBexFactoryImpl, the only thing the component exposes. The factory is built by
 * createFactory through a cachingLazy delegate and handed out by getDependencies.
 */
package com.vk.mail.auth.impl.di

import android.content.Context
import app.lazy.cachingLazy
import com.vk.mail.auth.api.MailAuthFacade
import com.vk.mail.auth.api.di.MailAuthComponent
import com.vk.auth.passkey.PasskeyNativeAvailabilityResolver
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.trustedhash.di.TrustedHashComponent

class MailAuthComponentImpl(
    private val appContext: Context,
    private val trustedHashComponent: TrustedHashComponent,
    private val passkeyNativeAvailabilityResolver: PasskeyNativeAvailabilityResolver,
    private val analyticsComponent: SakAnalyticsComponent,
    private val deviceIdProvider: () -> String
) : MailAuthComponent {

    private val mailZensaBexFactory by cachingLazy {
        createFactory()
    }

    override fun getDependencies(): MailAuthFacade.MailAuthFacadeFactory = mailZensaBexFactory

    /**
     * Passes the constructor inputs through unchanged, in the order MailZensaBexFactoryImpl
     * declares them.
     */
    private fun createFactory(): MailAuthFacade.MailAuthFacadeFactory {
        return MailZensaBexFactoryImpl(
            appContext,
            trustedHashComponent,
            passkeyNativeAvailabilityResolver,
            analyticsComponent,
            deviceIdProvider
        )
    }

}
