package com.vk.superapp.multiaccount.api

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.scope.ComponentKey

/**
 * DI component with multi-account dependencies.
 *
 * Use [MultiAccountComponent.Companion.getFactory] for getting the DI factory.
 */
interface MultiAccountComponent : DiScopedComponent<ComponentKey> {

    /**
     * Note the types: accounts is a SwitcherLauncher and switcher is a MultiAccountInfo.
     */
    val accounts: SwitcherLauncher

    val switcher: MultiAccountInfo

    val analytics: MultiAccountAnalytics

    fun multiAccountManager(): MultiAccountManager

    companion object {
        /**
         * Internal so that only the provider in this package can hand out the stub.
         */
        internal fun createStub(): MultiAccountComponent = MultiAccountComponentStub()

        /**
         * Creates DI factory for [MultiAccountComponent].
         */
        fun getFactory(): ScopedComponentFactory<MultiAccountComponent, ComponentKey> = MultiAccountComponentProvider()
    }
}
