/*
 * Provides the unqualified Preferences DataStore backed by the trips_promo file, an
 * ExtendedTimeSource repository over it, and a ResetPromoUseCase that wraps that repository. The
 * store is a singleton; the repository and use case are rebuilt on each injection.
 */
package app.albums.promo2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.trips.ExtendedTimeSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.TripsPromoRepositoryImpl
import ru.pelraro.cloud.albums.domain.promo.ResetPromoUseCase

@Module
@InstallIn(SingletonComponent::class)
object TripsPromoModule {

    /**
     * This binding has no qualifier, so any unqualified DataStore<Preferences> request in the
     * singleton graph receives the trips_promo store.
     */
    @Provides
    @Singleton
    fun createDataStore(context: Context): DataStore<Preferences> {
        // On corruption the file is replaced with empty preferences, which clears any stored promo
        // state.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = {
                    emptyPreferences()
                }
            ),
            produceFile = {
                context.preferencesDataStoreFile(name = "trips_promo")
            }
        )
    }

    /**
     * The dataStore parameter is unqualified, so Dagger resolves it to the trips_promo store from
     * this module.
     */
    @Provides
    fun createRepository(
        dataStore: DataStore<Preferences>,
        dependencies: AlbumsDependencies
    ): ExtendedTimeSource {
        return TripsPromoRepositoryImpl(
            dataStore = dataStore,
            dependencies = dependencies
        )
    }

    /**
     * The use case gets a fresh repository instance, but that repository shares the singleton
     * store.
     */
    @Provides
    fun createResetPromoUseCase(promoRepository: ExtendedTimeSource): ResetPromoUseCase = ResetPromoUseCase(promoRepository)
}
