/*
 * Supplies the initial applicationContextFactory value, which throws IllegalStateException for any
 * Application instead of producing a DiContext.
 */
package com.vk.di.internal

import android.app.Application
import app.di.context.DiContext

internal object DefaultApplicationContextFactory : Function1<Application, DiContext> {

    override fun invoke(application: Application): DiContext {
        throw IllegalStateException("Register implementation")
    }
}
