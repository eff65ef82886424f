/*
 * Provides a Preferences DataStore backed by the documents_moved_promo file, marked with the
 * DocumentsMovedPromoDataStore qualifier, and a TimeSource repository built on it. The qualifier
 * keeps this store apart from the unqualified DataStore<Preferences> binding in the same singleton
 * graph, so each repository gets its own file.
 */
package app.albums.promo2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.trips.TimeSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.DocumentsMovedPromoRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
object DocumentsMovedPromoModule {

    @Provides
    @Singleton
    @DocumentsMovedPromoDataStore
    fun createDataStore(context: Context): DataStore<Preferences> {
        // A corrupt file is replaced with empty preferences, so any stored promo state resets
        // rather than every read failing.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = {
                    emptyPreferences()
                }
            ),
            produceFile = {
                context.preferencesDataStoreFile(name = "documents_moved_promo")
            }
        )
    }

    /**
     * Unscoped: each injection builds a new repository, but every one of them shares the single
     * qualified store.
     */
    @Provides
    fun createRepository(
        @DocumentsMovedPromoDataStore dataStore: DataStore<Preferences>,
        dependencies: AlbumsDependencies
    ): TimeSource {
        return DocumentsMovedPromoRepositoryImpl(
            dataStore = dataStore,
            dependencies = dependencies
        )
    }
}

/** Marks the documents moved promo's preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentsMovedPromoDataStore
