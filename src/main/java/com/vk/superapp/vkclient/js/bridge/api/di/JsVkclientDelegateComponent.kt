package com.vk.superapp.vkclient.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.scope.ComponentKey

/**
 * Provides access to [JsVkclientDelegateFactory].
 */
interface JsVkclientDelegateComponent : DiScopedComponent<ComponentKey> {

    /**
     * Reference to the factory capable of creating JS Bridge that is used to communicate with `vkclient`
     * @see JsVkclientDelegateFactory
     */
    val delegateFactory: JsVkclientDelegateFactory

    companion object {

        /**
         * Stub [JsVkclientDelegateComponent] backed by [JsVkclientDelegateFactory.stub]
         */
        private val STUB = object : JsVkclientDelegateComponent {

            // The stub factory only wraps the given bridge, so the component adds no
            // vkclient-specific handling of its own.
            override val delegateFactory: JsVkclientDelegateFactory = JsVkclientDelegateFactory.stub
        }

        /**
         * Every key and parent yields the same shared STUB instance; both factory arguments are
         * ignored, so no per-scope state exists.
         */
        val factory: ScopedComponentFactory<JsVkclientDelegateComponent, ComponentKey>
            get() = ScopedComponentFactory { _, _ -> STUB }
    }
}
