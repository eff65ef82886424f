/*
 * Wraps a Kotlin lazy as a javax.inject Provider, so init runs on the first get() only.
 */
package app.util8

import javax.inject.Provider

class LazyProvider<T>(init: () -> T) : Provider<T> {

    private val lazyValue = lazy(init)

    private fun resolve(): T {
        return lazyValue.value
    }

    override fun get(): T {
        return resolve()
    }
}
