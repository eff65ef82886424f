/*
 * Supplies the initial fragmentContextFactory value, which throws IllegalStateException for any
 * Fragment instead of returning a DiContext.
 */
package com.vk.di.internal

import androidx.fragment.app.Fragment
import app.di.context.DiContext

internal object DefaultFragmentContextFactory : Function1<Fragment, DiContext> {

    override fun invoke(fragment: Fragment): DiContext {
        throw IllegalStateException("Register implementation")
    }
}
