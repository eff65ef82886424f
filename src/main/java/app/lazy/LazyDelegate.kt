/*
 * Read-only value source that also works as a Kotlin property delegate.
 */
package app.lazy

import kotlin.reflect.KProperty

interface LazyDelegate<out T> {
    val value: T

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
