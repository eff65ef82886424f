package ru.pelraro.synolio.runtime.ui

import kotlin.reflect.KClass

interface SynolioDelegateProvider {
    val delegates: MutableMap<KClass<*>, SynolioDelegate>

    // Exact class lookup first, then the first registered delegate that is an instance of the class
    @Suppress("UNCHECKED_CAST")
    fun <T : SynolioDelegate> synolioDelegate(klass: KClass<T>): T? {
        return delegates[klass] as? T ?: delegates.values.firstOrNull { klass.isInstance(it) } as T?
    }

    /**
     * Implementations decide the key; lookup by an exact class finds only delegates stored under
     * that class.
     */
    fun <T : SynolioDelegate> addDelegate(delegate: T)
}
