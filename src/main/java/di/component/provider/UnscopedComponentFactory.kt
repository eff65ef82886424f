/*
 * Single-method factory that builds an unscoped component from an unscoped component provider.
 */
package di.component.provider

import com.vk.di.component.DiUnscopedComponent

fun interface UnscopedComponentFactory<A : DiUnscopedComponent> {
    fun create(provider: UnscopedComponentProvider): A
}
