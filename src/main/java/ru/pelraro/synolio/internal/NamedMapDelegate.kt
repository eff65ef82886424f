/*
 * Backs a writable property with the map entry under the given name, so reads and writes ignore
 * the property's own name.
 */
package ru.pelraro.synolio.internal

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NamedMapDelegate<T : Any?>(
  override val map: MutableMap<String, Any?>,
  name: String
) : ReadOnlyNamedMapDelegate<T>(map, name), ReadWriteProperty<Any?, T> {
  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    map[name] = value
  }
}
