package team.vk.cloud.core.arch.provider

import kotlinx.coroutines.flow.Flow

/**
 * Простейший интерфейс читателя значения [T]. Но его тоже можно обсервить
 */
interface Provider<out T> {
    /**
     * Lets a provider be called like a function; same as get.
     */
    operator fun invoke(): T = get()

    fun get(): T

    /**
     * Nullable variant of get for when no value is present.
     */
    fun getOrNull(): T?

    /**
     * Поток значений для наблюдения
     */
    fun subscribe(): Flow<@UnsafeVariance T>
}
