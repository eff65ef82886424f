package app.di

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

/**
 * Base of the small DI modules: `by singleton { ... }` creates the value on first read and keeps
 * it in the holder, so it is shared by every module built on that holder.
 */
abstract class ServiceScope(private val holder: SingletonHolder) {

    protected fun <T> singleton(factory: () -> T): ReadOnlyProperty<Any?, T> =
        ReadOnlyProperty { _, property -> holder.getOrCreate("${javaClass.name}.${property.name}", factory) }

    /** Keyed by class: every module on the same holder resolves one shared instance per class. */
    protected val registry = Registry(holder)

    class Registry(private val holder: SingletonHolder) {
        fun <T : Any> resolve(key: KClass<T>, factory: () -> T): T = holder.getOrCreate(key, factory)
    }

    companion object {
        fun getHolder(scope: ServiceScope): SingletonHolder = scope.holder
    }
}
