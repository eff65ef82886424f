// Stand-in for the VK super-app kit's dependency graph (digraph): a map-backed registry that keeps, by key, the component
// factories bind() and provide() get, and the DI context it was configured with; nothing is built from them here.
package digraph

import com.vk.di.context.DiContext
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object DependencyGraph {

    /** A component factory the graph keeps for a key. */
    interface Factory {
        /** What a key falls back to when its implementation cannot be made: builds nothing. */
        object None : Factory
    }

    private val factories = ConcurrentHashMap<KClass<*>, Any>()

    @Volatile
    private var context: DiContext? = null

    /** Keeps [context] as the graph's context and runs [block] to register the factories. */
    fun configure(context: DiContext, block: Builder.() -> Unit) {
        this.context = context
        Builder.block()
    }

    object Builder {
        /** Registers [factory] for [key], replacing an earlier one. */
        fun bind(key: KClass<*>, factory: Any) {
            factories[key] = factory
        }

        /** Registers [factory] for [key] (a component that has a default factory to fall back to). */
        fun provide(key: KClass<*>, factory: Any) {
            factories[key] = factory
        }
    }
}
