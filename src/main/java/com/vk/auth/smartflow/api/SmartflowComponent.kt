/*
 * Defines the DI component that exposes the smartflow API and fragments. Its factory ignores the
 * provider and returns stub implementations.
 */
package com.vk.auth.smartflow.api

import com.vk.di.component.DiUnscopedComponent
import di.component.provider.UnscopedComponentFactory
import di.component.provider.UnscopedComponentProvider
import stubs.StubSmartflowApi
import stubs.StubSmartflowFragments

interface SmartflowComponent : DiUnscopedComponent {
    fun api(): SmartflowApi
    fun fragments(): SmartflowFragments

    companion object {
        // Every access creates a new stub component.
        val STUB: SmartflowComponent
            get() = object : SmartflowComponent {
                // Created once per anonymous object, so repeated api() calls on one component
                // return the same stub instance.
                private val stubApi = StubSmartflowApi()
                private val stubFragments = StubSmartflowFragments()
                override fun api(): SmartflowApi = stubApi
                override fun fragments(): SmartflowFragments = stubFragments
            }

        /**
         * Because create reads STUB, each created component gets its own fresh stub API and
         * fragments, and no two components share them.
         */
        fun createFactory(): UnscopedComponentFactory<SmartflowComponent> {
            return object : UnscopedComponentFactory<SmartflowComponent> {
                override fun create(provider: UnscopedComponentProvider): SmartflowComponent {
                    return STUB
                }
            }
        }
    }
}
