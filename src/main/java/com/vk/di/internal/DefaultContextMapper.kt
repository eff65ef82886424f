/*
 * Supplies the initial contextMapper value, which throws IllegalStateException for any DiContext
 * instead of producing a ComponentBuilder.
 */
package com.vk.di.internal

import component.ComponentBuilder
import app.di.context.DiContext

internal object DefaultContextMapper : Function1<DiContext, ComponentBuilder> {

    override fun invoke(context: DiContext): ComponentBuilder {
        throw IllegalStateException("Register implementation")
    }
}
