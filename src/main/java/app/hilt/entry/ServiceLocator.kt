package app.hilt.entry

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/**
 * Looks up a Hilt entry point from the application component of any context; callers use each of
 * these names for the same lookup.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(context: Context, entryPoint: Class<T>): T =
        EntryPointAccessors.fromApplication(context.applicationContext, entryPoint)

    @JvmStatic
    fun <T : Any> entryPoint(context: Context, entryPoint: Class<T>): T = get(context, entryPoint)

    @JvmStatic
    fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T = get(context, entryPoint)

    inline fun <reified T : Any> resolve(context: Context): T = get(context, T::class.java)
}
