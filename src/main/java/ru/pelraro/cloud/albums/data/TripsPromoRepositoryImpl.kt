/*
 * Stores, per user email, how often the trips promo was shown, when it was last shown and whether
 * its call-to-action was clicked, in a Preferences DataStore; writes go through edit, reads take
 * the first emitted snapshot and fall back to zero or false when nothing is stored.
 */
package ru.pelraro.cloud.albums.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import app.trips.ExtendedTimeSource

class TripsPromoRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
    private val dependencies: AlbumsDependencies
) : ExtendedTimeSource {

    // Keys are per user, so they are built on every access
    private val ctaClickedKey get() = booleanPreferencesKey("trips_promo_cta_clicked_${dependencies.getUserEmail()}")
    private val lastShowTimeKey get() = longPreferencesKey("trips_promo_last_show_time_${dependencies.getUserEmail()}")
    private val showsCountKey get() = intPreferencesKey("trips_promo_shows_count_${dependencies.getUserEmail()}")

    override suspend fun onPromoShown(timeMillis: Long) {
        // Both keys are resolved before edit, so the whole transaction uses one email lookup.
        val showsCount = showsCountKey
        val lastShowTime = lastShowTimeKey
        dataStore.edit {
            // A missing count starts at zero, so the first show stores 1, together with its time
            // in one edit.
            val oldValue = it[showsCount] ?: 0
            it[showsCount] = oldValue + 1
            it[lastShowTime] = timeMillis
        }
    }

    override suspend fun getLastShowTime(): Long {
        // A result of 0 means no show is recorded.
        return dataStore.data.first()[lastShowTimeKey] ?: 0L
    }

    override suspend fun getShowsCount(): Int {
        return dataStore.data.first()[showsCountKey] ?: 0
    }

    override suspend fun onCtaClicked() {
        val ctaClicked = ctaClickedKey
        dataStore.edit {
            // Repeated clicks store the same true value.
            it[ctaClicked] = true
        }
    }

    override suspend fun isCtaClicked(): Boolean {
        return dataStore.data.first()[ctaClickedKey] ?: false
    }

    private companion object
}
