package n6

import dagger.hilt.EntryPoints

/**
 * Reads an interface marked [b_2] from the component of the given application.
 */
object c_2 {
    @JvmStatic
    fun <T> a(component: Any, entryPoint: Class<T>): T = EntryPoints.get(component, entryPoint)
}
