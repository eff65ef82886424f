/*
 * Reads a property from the map entry stored under the given name rather than under the property's
 * name.
 */
package ru.pelraro.synolio.internal

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class ReadOnlyNamedMapDelegate<T : Any?>(
  protected open val map: Map<String, Any?>,
  protected val name: String
) : ReadOnlyProperty<Any?, T> {
  override fun getValue(thisRef: Any?, property: KProperty<*>): T {
    // T is erased, so this cast checks nothing here, and a missing key yields null.
    @Suppress("UNCHECKED_CAST")
    return map[name] as T
  }
}
