/*
 * Declares the service-locator contract and finds the locator for an Android Context by asking the
 * context itself, or failing that its application context, to act as Host.
 */
package ru.pelraro.locator

import android.content.Context
import androidx.annotation.Keep

@Keep
abstract class Locator {
    interface Locatable<T> {
        fun resolve(): T
    }

    interface Initializer<T> {
        fun initialize(): T
    }

    abstract fun <T> locate(clazz: Class<T>): T
    abstract fun <T, I : T> register(clazz: Class<T>, impl: I)

    abstract fun <T, I : T> registerAsync(clazz: Class<T>, initializer: Initializer<I>)

    abstract fun <T, I : T> registerLazy(clazz: Class<T>, initializer: Initializer<I>)

    interface Host {
        fun getLocator(): Locator
    }

    companion object {
        @JvmStatic
        fun from(context: Context?): Locator {
            // Both a null context and one with no Host end in IllegalArgumentException.
            if (context == null) throw IllegalArgumentException("You should provide not null context")
            return when {
                context is Host -> context.getLocator()
                context.applicationContext is Host -> (context.applicationContext as Host).getLocator()
                else -> throw IllegalArgumentException("You should provide valid host")
            }
        }

        @JvmStatic
        fun <T> locate(context: Context?, clazz: Class<T>): T {
            return from(context).locate(clazz)
        }

        @JvmStatic
        fun getDefault(): Locator {
            // Each call returns a new, empty registry; registrations are not shared between calls.
            return DefaultLocator()
        }
    }
}
