package team.vk.cloud.core.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Each call creates a new wrapper; preferences built with the same name and type share one stored
 * value.
 */
fun DataStore<Preferences>.booleanPreference(name: String) = DataStorePreference(this, booleanPreferencesKey(name))
fun DataStore<Preferences>.intPreference(name: String) = DataStorePreference(this, intPreferencesKey(name))
fun DataStore<Preferences>.longPreference(name: String) = DataStorePreference(this, longPreferencesKey(name))
