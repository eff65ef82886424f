/*
 * Declares the DI component that exposes a MethodSelectorRouter. Every access to creator gives a
 * new ComponentFactory, and every access to STUB gives a new Stub whose router is a
 * SelectorNoOpHandler. The factory here hands out that Stub.
 */
package com.vk.method.selector.api

import com.vk.di.component.DiUnscopedComponent
import di.component.provider.UnscopedComponentFactory
import di.component.provider.UnscopedComponentProvider
import ui.selector.SelectorNoOpHandler

interface MethodSelectorComponent : DiUnscopedComponent {

    val router: MethodSelectorRouter

    companion object {

        val creator: UnscopedComponentFactory<MethodSelectorComponent> get() = ComponentFactory()

        val STUB: MethodSelectorComponent get() = Stub()

        class ComponentFactory : UnscopedComponentFactory<MethodSelectorComponent> {

            // The provider argument is never read, and each call returns a fresh Stub through
            // STUB.
            override fun create(provider: UnscopedComponentProvider): MethodSelectorComponent {
                return STUB
            }
        }

        private class Stub : MethodSelectorComponent {

            override val router: MethodSelectorRouter = SelectorNoOpHandler()
        }
    }
}
