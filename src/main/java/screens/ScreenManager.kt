package screens

import android.content.Context
import android.os.Bundle

/**
 * Registry of screens keyed by a value; the first registered screen whose matches(value) is true
 * is the one found.
 */
abstract class ScreenManager<T> {

    interface PromoScreen<T> {
        fun matches(value: T): Boolean

        fun open(value: T, context: Context, args: Bundle)
    }

    private val screens = mutableListOf<PromoScreen<T>>()

    protected fun addScreen(screen: PromoScreen<T>) {
        screens.add(screen)
    }

    protected fun findScreen(value: T): PromoScreen<T>? = screens.firstOrNull { it.matches(value) }
}
