/*
 * Resolves services by their Class key from a concurrent map and supports three registration
 * modes: a ready instance, a lazy initializer run on first lookup, or an initializer started at
 * once on the IO dispatcher. Registering the same class again replaces its earlier entry. locate
 * turns a missing entry or a failed resolution into IllegalStateException.
 */
package ru.pelraro.locator

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future

import ru.pelraro.util.log.Log
import ru.pelraro.locator.Locator.Initializer

class ConcurrentLocator : Locator() {
    private val locatables = ConcurrentHashMap<Class<*>, Locatable<*>>(96)

    override fun <T> locate(clazz: Class<T>): T {
        // This check sits outside the try, so an unregistered class fails with this message and is
        // not logged.
        val locatable = checkNotNull(locatables[clazz]) { "Can't find locatable for ${clazz.simpleName}" }
        return try {
            locatable.resolve() as T
        } catch (e: Exception) {
            Log.getLog("Locator").e("Failed to locate ${clazz.simpleName}")
            throw IllegalStateException(e.toString())
        }
    }

    override fun <T, I : T> register(clazz: Class<T>, impl: I) {
        locatables[clazz] = EagerLocatable(impl)
    }
    override fun <T, I : T> registerLazy(clazz: Class<T>, initializer: Initializer<I>) {
        locatables[clazz] = LazyLocatable(initializer)
    }

    private class LazyLocatable<T>(initializable: Initializer<T>): Locatable<T> {
        /**
         * Other threads wait while the initializer runs. A null result throws, and because a
         * failed lazy stores nothing, the next resolve runs the initializer again.
         */
        private val lazyValue =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { initializeChecked(initializable) }

        override fun resolve(): T = lazyValue.value

        companion object {
            private fun <T> initializeChecked(initializable: Initializer<T>) = checkNotNull(initializable.initialize())
        }
    }
    private class AsyncLocatable<T>(initializable: Initializer<T>)  : Locatable<T> {
        /**
         * The work starts at registration, and get blocks the caller until it finishes.
         */
        private val future: CompletableFuture<T> = CoroutineScope(Dispatchers.IO).future {
            initializable.initialize()
        }

        override fun resolve(): T = future.get()
    }

    override fun <T, I : T> registerAsync(clazz: Class<T>, initializer: Initializer<I>) {
        locatables[clazz] = AsyncLocatable<I>(initializer)
    }

    @JvmInline
    private value class EagerLocatable<T>(private val instance: T) : Locatable<T> {
        override fun resolve(): T = checkNotNull(instance)
    }
}
