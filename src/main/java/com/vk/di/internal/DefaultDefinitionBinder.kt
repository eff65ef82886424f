/*
 * Supplies the initial definitionBinder value, which throws IllegalStateException whatever
 * context, dependency class or binding (null included) it is given, never returning a Dependency.
 */
package com.vk.di.internal

import dependency.Dependency
import com.vk.di.Binding
import app.di.context.DiContext
import kotlin.reflect.KClass

internal object DefaultDefinitionBinder : Function3<DiContext, KClass<out Dependency>, Binding<*>?, Dependency> {

    override fun invoke(context: DiContext, dependencyClass: KClass<out Dependency>, binding: Binding<*>?): Dependency {
        throw IllegalStateException("Register implementation")
    }
}
