/*
 * Stores, for each signed-in user, how many times the documents-moved promo was shown and when it
 * was last shown, in a Preferences DataStore. Keys carry the user email read at call time, so
 * another account sees its own counter. onPromoShown changes both values in one edit transaction,
 * and the getters read one snapshot each.
 */
package ru.pelraro.cloud.albums.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import domain.DocumentsMovedPromoRepository
import kotlinx.coroutines.flow.first
import ru.pelraro.cloud.albums.api.AlbumsDependencies

internal class DocumentsMovedPromoRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
    private val dependencies: AlbumsDependencies
) : DocumentsMovedPromoRepository {
    private companion object {
        private const val LAST_SHOW_TIME = "documents_moved_promo_last_show_time"
        private const val SHOWS_COUNT = "documents_moved_promo_shows_count"
    }

    // Keys are per user, so they are built on every access
    private fun lastShowTimeKey() = longPreferencesKey(LAST_SHOW_TIME + '_' + dependencies.getUserEmail())

    private fun showsCountKey() = intPreferencesKey(SHOWS_COUNT + '_' + dependencies.getUserEmail())

    /**
     * Both keys are resolved before the edit, so the count and the time go under the same email.
     * For example, a stored count of 2 becomes 3 and the time becomes timeMillis.
     */
    override suspend fun onPromoShown(timeMillis: Long) {
        val countKey = showsCountKey()
        val timeKey = lastShowTimeKey()
        /**
         * При изменении состояния нужно ОБЯЗАТЕЛЬНО прочесть текущее состояние ВНУТРИ TRANSACTION,
         * никакие наружние переменные использовать НЕЛЬЗЯ!
         */
        dataStore.edit { preferences ->
            val current = preferences[countKey] ?: 0
            preferences[countKey] = current + 1
            preferences[timeKey] = timeMillis
        }
    }

    override suspend fun getLastShowTime(): Long {
        // first() takes the current snapshot once. A user with no stored value gets 0L, and
        // getShowsCount likewise gets 0.
        return dataStore.data.first()[lastShowTimeKey()] ?: 0L
    }

    override suspend fun getShowsCount(): Int {
        return dataStore.data.first()[showsCountKey()] ?: 0
    }
}
