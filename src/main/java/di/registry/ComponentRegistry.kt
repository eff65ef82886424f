/*
 * Stores one instance per class key and looks components up by type. forContext uses the registry
 * of the context or of its application context when either implements ComponentsHolder, and
 * otherwise a shared fallback created on first use.
 */
package di.registry

import android.app.Activity
import android.content.Context
import kotlin.reflect.KClass

class ComponentRegistry {

    private val components = mutableMapOf<KClass<out Any>, Any>()

    operator fun <T : Any> get(clazz: KClass<T>): T {
        // Throws IllegalStateException naming the class when the exact KClass key is absent, so a
        // subtype registered under its own class won't match.
        return components[clazz] as? T ?: error("${clazz.simpleName} is not registered")
    }

    fun <T : Any> register(clazz: KClass<T>, component: T) {
        // Registering a class again replaces its earlier instance.
        components += clazz to component
    }

    interface ComponentsHolder {
        val components: ComponentRegistry
    }

    companion object {
        fun forContext(context: Context): ComponentRegistry {
            return when {
                context is ComponentsHolder -> context.components
                context.applicationContext is ComponentsHolder ->
                    (context.applicationContext as ComponentsHolder).components

                else -> global
            }
        }

        fun forActivity(activity: Activity): ComponentRegistry = forContext(activity.application)

        // Fallback registry for contexts that provide none
        private val global get() = instance ?: ComponentRegistry().also { instance = it }

        private var instance: ComponentRegistry? = null
    }
}
