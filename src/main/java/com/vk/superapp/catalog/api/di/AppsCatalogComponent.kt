/*
 * Declares a DI component that opens the apps catalog, optionally at a given section, and ships a
 * no-op version: both stub and every factory's create return one shared STUB whose
 * startCatalogActivity does nothing.
 */
package com.vk.superapp.catalog.api.di

import android.content.Context
import com.vk.di.component.DiUnscopedComponent
import di.component.provider.UnscopedComponentFactory
import di.component.provider.UnscopedComponentProvider

public interface AppsCatalogComponent : DiUnscopedComponent {

    public fun startCatalogActivity(context: Context, sectionId: String? = null)

    public companion object {

        private val STUB = object : AppsCatalogComponent {
            override fun startCatalogActivity(context: Context, sectionId: String?) = Unit
        }

        private class AppsCatalogComponentFactory :
            UnscopedComponentFactory<AppsCatalogComponent> {

            override fun create(provider: UnscopedComponentProvider): AppsCatalogComponent = STUB
        }

        public val stub: AppsCatalogComponent
            get() = STUB
        // A new factory is built on each access, yet each one returns the same STUB.
        public val factory: UnscopedComponentFactory<AppsCatalogComponent>
            get() = AppsCatalogComponentFactory()
    }
}
