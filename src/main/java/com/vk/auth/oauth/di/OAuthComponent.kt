/*
 * Dependency component exposing the OAuth service and extras providers; STUB gives a component
 * whose providers report nothing available.
 */
package com.vk.auth.oauth.di

import com.vk.di.component.DiScopedComponent
import di.scope.ComponentKey

interface OAuthComponent : DiScopedComponent<ComponentKey> {

    val serviceProvider: OAuthServiceProvider

    val extrasProvider: OAuthExtrasProvider

    companion object {
        /**
         * A getter, so each read builds a new object, though both of its providers are the shared
         * stubs.
         */
        val STUB: OAuthComponent
            get() = object : OAuthComponent {
                override val serviceProvider: OAuthServiceProvider = OAuthServiceProvider.stub
                override val extrasProvider: OAuthExtrasProvider = OAuthExtrasProvider.stub
            }
    }
}
