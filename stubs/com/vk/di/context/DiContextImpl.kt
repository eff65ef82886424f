// Stand-in for the VK kit's DI context implementation (com.vk.di.context): a map-backed container that keeps the definitions bind() gets and hands them out.
package com.vk.di.context

import com.vk.di.component.DiUnscopedComponent
import dependency.Dependency
import di.ScopedComponentProvider
import di.scope.DiScope
import di.scope.DiScopeKey
import provider.Definition
import source.DiSource
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class DiContextImpl(
    val sources: List<DiSource>,
    val scopeTypes: List<KClass<out Dependency>>,
) : DiContext {

    private val definitions = ConcurrentHashMap<KClass<out Dependency>, Definition>()

    /** Keeps [definition] under its class, replacing an earlier one, and hands it back. */
    fun bind(definition: Definition): Dependency {
        definitions[definition.kClass] = definition
        return definition
    }

    /** The definition bound for [kClass], or null when none was bound. */
    fun definitionOf(kClass: KClass<out Dependency>): Definition? = definitions[kClass]

    override fun <C : DiUnscopedComponent> getUnscopedComponent(kClass: KClass<C>): C {
        throw UnsupportedOperationException("no VK API behind this stand-in")
    }

    override fun <S : DiScopeKey> getScopedProvider(scope: DiScope<S, *>): ScopedComponentProvider<S> {
        throw UnsupportedOperationException("no VK API behind this stand-in")
    }

    override fun clear() {
        definitions.clear()
    }

    override fun release() {
        definitions.clear()
    }
}
