/*
 * Supplies the initial sourceMapper value, which throws IllegalStateException for any DiSource
 * instead of returning a DiContext.
 */
package com.vk.di.internal

import source.DiSource
import app.di.context.DiContext

internal object DefaultSourceMapper : Function1<DiSource, DiContext> {

    override fun invoke(source: DiSource): DiContext {
        throw IllegalStateException("Register implementation")
    }
}
