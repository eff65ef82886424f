/*
 * Backs a delegated property with a SharedPreferences entry from the owning PreferenceProvider,
 * using the typed getter or putter that matches valueClass. The key is preferenceName when given,
 * otherwise the property name.
 */
package preferences.delegates

import kotlin.reflect.KProperty

public open class PreferenceDelegate<T : Any?>(
    private val defaultValue: T,
    private val preferenceName: String? = null,
    private val valueClass: Class<T>
) {
    @Suppress("UNCHECKED_CAST")
    open operator fun getValue(thisRef: PreferenceProvider, property: KProperty<*>): T {
        val preferences = thisRef.preferences
        val propertyName = preferenceName ?: property.name

        // Dispatch uses the class passed in, because T is erased at runtime.
        return when (valueClass) {
            Int::class.java -> preferences.getInt(propertyName, defaultValue as Int) as T
            Long::class.java -> preferences.getLong(propertyName, defaultValue as Long) as T
            Float::class.java -> preferences.getFloat(propertyName, defaultValue as Float) as T
            // The safe cast lets a null default reach getString.
            String::class.java -> preferences.getString(propertyName, defaultValue as? String) as T
            Boolean::class.java -> preferences.getBoolean(propertyName, defaultValue as Boolean) as T
            else -> null!!
        }
    }

    open operator fun setValue(thisRef: PreferenceProvider, property: KProperty<*>, value: T) {
        val propertyName = preferenceName ?: property.name
        val preferences = thisRef.preferences.edit()

        when (valueClass) {
            Int::class.java -> preferences.putInt(propertyName, value as Int)
            Long::class.java -> preferences.putLong(propertyName, value as Long)
            Float::class.java -> preferences.putFloat(propertyName, value as Float)
            // The nullable cast lets String properties be set to null.
            String::class.java -> preferences.putString(propertyName, value as String?)
            Boolean::class.java -> preferences.putBoolean(propertyName, value as Boolean)
        }
        // apply() updates memory at once and writes to disk asynchronously.
        preferences.apply()
    }
}
