/*
 * Provides the real MethodSelectorComponent. Factory2 builds a new MethodSelectorComponentImpl on
 * each create call, and that component serves router through recomputingLazy with createRouter as
 * the initializer.
 */
package com.vk.method.selector.impl

import com.vk.method.selector.api.MethodSelectorComponent
import com.vk.method.selector.api.MethodSelectorRouter
import di.component.provider.UnscopedComponentFactory
import di.component.provider.UnscopedComponentProvider
import app.lazy.recomputingLazy

internal class MethodSelectorComponentImpl : MethodSelectorComponent {

    override val router: MethodSelectorRouter by recomputingLazy { createRouter() }

    /**
     * Every call builds a new MethodSelectorLauncher, and MethodSelectorLauncher has no
     * constructor arguments.
     */
    private fun createRouter(): MethodSelectorLauncher {
        return MethodSelectorLauncher()
    }

    class Factory2 : UnscopedComponentFactory<MethodSelectorComponent> {

        override fun create(provider: UnscopedComponentProvider): MethodSelectorComponent {
            return MethodSelectorComponentImpl()
        }
    }
}
