package app.startup

import android.content.Context

/**
 * Creates a component given a [Context].
 *
 * @param T The type of the component being created.
 */
interface Initializer<T> {
    /**
     * Creates the component using the given [Context].
     */
    fun create(context: Context): T

    /**
     * @return The [Initializer] classes this initializer depends on.
     */
    fun dependencies(): List<Class<out Initializer<*>>>
}
