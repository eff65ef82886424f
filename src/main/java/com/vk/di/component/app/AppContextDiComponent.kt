/*
 * Component bound to a scope that holds the application context for whatever is built in that
 * scope. Its nested factory is what the scoped provider calls to create it.
 */
package com.vk.di.component.app

import android.content.Context
import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey as ComponentScopeKey

class AppContextDiComponent(
    val applicationContext: Context
) : DiScopedComponent<ComponentScopeKey> {

    class Factory2(
        applicationContext: Context
    ) : ScopedComponentFactory<AppContextDiComponent, ComponentScopeKey> {

        /**
         * Keeps only the application-level context of the given context, so the factory never
         * holds an Activity or other short-lived context.
         */
        private val applicationContext = applicationContext.applicationContext

        /**
         * Ignores the provider and key, and builds a new component on each call.
         */
        override fun create(
            provider: ScopedComponentProvider<ComponentScopeKey>,
            key: ComponentScopeKey,
        ): AppContextDiComponent {
            return AppContextDiComponent(
                applicationContext = applicationContext
            )
        }

    }

}
