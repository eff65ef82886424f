/*
 * Provides the mail smartflow component, whose router is a MailPasswordRouter created on first
 * access through cachingLazy.
 */
package com.vk.auth.smartflow.impl.mail

import app.lazy.cachingLazy
import com.vk.auth.smartflow.mail.MailSmartflowComponent
import com.vk.auth.smartflow.mail.MailSmartflowRouter
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey
import mailpassword.MailPasswordRouter

internal class MailSmartflowComponentImpl() : MailSmartflowComponent {

    /**
     * The property type is MailSmartflowRouter, but the value is always the MailPasswordRouter
     * that createRouter builds.
     */
    override val router: MailSmartflowRouter by cachingLazy { createRouter() }

    private fun createRouter(): MailPasswordRouter {
        return MailPasswordRouter()
    }

    /**
     * Builds the component for scoped dependency injection.
     */
    class Factory : ScopedComponentFactory<MailSmartflowComponent, ComponentKey> {
        override fun create(
            provider: ScopedComponentProvider<ComponentKey>,
            key: ComponentKey,
        ): MailSmartflowComponent {
            // Each call returns a new component, and both the provider and the key are ignored, so
            // separate instances never share a router.
            return MailSmartflowComponentImpl()
        }
    }
}
