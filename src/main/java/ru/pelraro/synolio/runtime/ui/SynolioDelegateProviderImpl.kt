/*
 * Stores each delegate under its exact runtime class, so adding another of that class replaces it.
 */
package ru.pelraro.synolio.runtime.ui

import kotlin.reflect.KClass

class SynolioDelegateProviderImpl : SynolioDelegateProvider {
    override val delegates = mutableMapOf<KClass<*>, SynolioDelegate>()

    override fun <T : SynolioDelegate> addDelegate(delegate: T) {
        delegates[delegate::class] = delegate
    }
}
