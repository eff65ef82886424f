/*
 * Builds DataStorePreference wrappers that bind a DataStore to a typed key made from a name. The
 * extension functions and the matching object methods build the same wrappers, and create chooses
 * the key type from the caller's type argument.
 */
package team.vk.cloud.core.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

fun DataStore<Preferences>.booleanPreference(name: String) = DataStorePreference(this, booleanPreferencesKey(name))
fun DataStore<Preferences>.intPreference(name: String) = DataStorePreference(this, intPreferencesKey(name))
fun DataStore<Preferences>.longPreference(name: String) = DataStorePreference(this, longPreferencesKey(name))

object DataStorePreferenceFactory {
    fun booleanPreference(dataStore: DataStore<Preferences>, name: String) = dataStore.booleanPreference(name)

    fun intPreference(dataStore: DataStore<Preferences>, name: String) = dataStore.intPreference(name)

    fun longPreference(dataStore: DataStore<Preferences>, name: String) = dataStore.longPreference(name)

    /**
     * A preference of the caller's type [T]: Boolean, Int, Long, Float or String.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> create(dataStore: DataStore<Preferences>, field: String): DataStorePreference<T> {
        // T::class can be read at runtime because create is inline with a reified T; any type
        // other than the five listed fails with IllegalStateException when create is called.
        val key = when (T::class) {
            Boolean::class -> booleanPreferencesKey(field)
            Int::class -> intPreferencesKey(field)
            Long::class -> longPreferencesKey(field)
            Float::class -> floatPreferencesKey(field)
            String::class -> stringPreferencesKey(field)
            else -> error("Unsupported preference type ${T::class}")
        }
        // The unchecked cast holds because each branch above builds a key of exactly type T.
        return DataStorePreference(dataStore, key as Preferences.Key<T>)
    }
}
