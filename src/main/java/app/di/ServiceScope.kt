package app.di

import kotlin.properties.ReadOnlyProperty

/**
 * Base of the small DI modules: `by singleton { ... }` creates the value on first read and keeps
 * it in the holder, so it is shared by every module built on that holder.
 */
abstract class ServiceScope(private val holder: SingletonHolder) {

    protected fun <T> singleton(factory: () -> T): ReadOnlyProperty<Any?, T> =
        ReadOnlyProperty { _, property -> holder.getOrCreate("${javaClass.name}.${property.name}", factory) }

    companion object {
        fun getHolder(scope: ServiceScope): SingletonHolder = scope.holder
    }
}
