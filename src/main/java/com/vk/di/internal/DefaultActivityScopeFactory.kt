/*
 * Supplies the initial activityScopeFactory value, which throws IllegalStateException for every
 * activity rather than returning a DiContext.
 */
package com.vk.di.internal

import androidx.activity.ComponentActivity
import app.di.context.DiContext

internal object DefaultActivityScopeFactory : Function1<ComponentActivity, DiContext> {

    override fun invoke(activity: ComponentActivity): DiContext {
        throw IllegalStateException("Register implementation")
    }
}
