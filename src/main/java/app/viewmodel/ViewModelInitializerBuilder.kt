package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelinternal.CacheLogic
import viewmodelinternal.canonicalName
import kotlin.reflect.KClass

/**
 * Контракт для пошагового создания [ViewModelProvider.Factory]
 * При добавлении каждого [ViewModelInitializer], при желании для данного [ViewModelInitializer.clazz],
 *
 * Если какой-либо [ViewModelInitializer.clazz] добавлен дважды,
 * будет выброшено исключение [IllegalArgumentException].
 */
internal class ViewModelInitializerBuilder {
    /**
     * Keyed by class, so each ViewModel type has at most one initializer; insertion order is kept
     * for build.
     */
    private val initializers = mutableMapOf<KClass<*>, ViewModelInitializer<*>>()
    
    /**
     * Добавляет [ViewModelInitializer] в набор инициализаторов, который будет использоваться для создания [ViewModel].
     *
     * @param clazz Класс [ViewModel]
     * @param initializer Лямбда, которая вызывается для создания инстанса [ViewModel], а аргумент [CreationExtras].
     * При желании.
     * @throws IllegalArgumentException если [clazz] уже добавлен.
     */
    internal fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        // A repeated class fails here instead of silently replacing the earlier initializer.
        require(clazz !in initializers) {
            "A `initializer` with the same `clazz` has already been added: " +
                    "${canonicalName(clazz)}."
        }
        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }
    
    /**
     * Passes the initializers in the order they were added.
     */
    internal fun build(): ViewModelProvider.Factory =
        CacheLogic.createFactory(initializers.values)
}
