package team.vk.cloud.core.arch.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

/**
 * Простейший интерфейс читателя значения [T]. Но его тоже можно обсервить
 */
interface Provider<out T> : () -> T {
    /**
     * Lets a provider be called like a function; same as get.
     */
    override operator fun invoke(): T = get()

    /**
     * Gets a value, blocking the thread if it would be required to calculate it (e.g. fill cache).
     */
    fun get(): T

    /**
     * Nullable variant of get for when no value is present.
     * Gets a value, if it's already calculated. Does not block the thread.
     */
    fun getOrNull(): T?

    /**
     * Поток значений для наблюдения
     * Subscribe to the value. Immediately returns the value (if it's calculated) and, provided that it's cached,
     * emits updates.
     */
    fun subscribe(): Flow<@UnsafeVariance T>
}

/**
 * Create a Provider that performs initialization on-the-fly
 */
fun <T> Provider(initializer: () -> T): Provider<T> {
    // Holds the initializer result in a Kotlin lazy, which synchronizes by default, so concurrent
    // first calls run the initializer at most once.
    return object : Provider<T> {
        private val lazyValue: Lazy<T> = lazy { initializer() }

        private fun value(): T = lazyValue.value

        override fun get(): T {
            return value()
        }

        override fun getOrNull(): T? {
            // Unlike the interface contract, this forces initialization and can block, so it never
            // returns null for a non-null T.
            return value()
        }

        override fun subscribe(): Flow<T> {
            // Emits the single value and completes; later changes are never observed through this
            // flow.
            return flowOf(value())
        }
    }
}

/**
 * Create a Provider that performs initialization in background.
 * The end of the initialization can be followed using `subscribe()` method
 *
 * @param scope Coroutine scope for running the initializer
 * @param eager Whether to start the initialization right away
 * @param initializer Actual initialization code
 */
fun <T> Provider2(
    scope: CoroutineScope,
    eager: Boolean = false,
    initializer: suspend () -> T
): Provider<T> {
    // With eager false, nothing runs until the first subscribe() or get() call.
    return SuspendProvider(eager, scope, initializer)
}

/**
 * Get the first value from the provider, suspending until it's available.
 */
suspend fun <T> Provider<T>.awaitFirst(): T {
    // Suspends until a value is present and then cancels collection, so it returns after the first
    // emission.
    return this.subscribe().first()
}
