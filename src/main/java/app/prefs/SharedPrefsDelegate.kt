/*
 * Exposes a SharedPreferences instance as a delegated property that calls the provider again on
 * every get. Whenever a get or a set brings an instance that differs by identity from the stored
 * one, the new one is stored and onChange receives the old and new instances.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SharedPrefsDelegate(
    private val provider: () -> SharedPreferences,
    private val onChange: (old: SharedPreferences?, new: SharedPreferences) -> Unit
) : ReadWriteProperty<Any?, SharedPreferences> {
    private var current: SharedPreferences = provider()
    override fun getValue(thisRef: Any?, property: KProperty<*>): SharedPreferences {
        provider().let {
            val old = current
            // Compares by reference, so an equal but distinct instance still triggers onChange;
            // the first provider call at construction never does.
            if (old !== it) {
                current = it
                onChange(old, it)
            }
        }
        return current
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: SharedPreferences) {
        val old = current
        if (old !== value) {
            current = value
            onChange(old, value)
        }
    }
}
