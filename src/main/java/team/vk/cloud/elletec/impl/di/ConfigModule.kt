/*
 * Hilt singleton-level wiring for the config feature. It binds the config repository interface to
 * its implementation and provides the preferences DataStore that other modules inject through the
 * ElleTecConfigDataStore qualifier. The repository is built from the shared ElleTecDependencies
 * and a fresh mapper.
 */
package team.vk.cloud.elletec.impl.di

import android.content.Context

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import java.io.File

import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import team.vk.cloud.elletec.impl.data.ElleTecConfigRepositoryImpl
import team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies

@Module
@InstallIn(SingletonComponent::class)
interface ConfigModule {

    /**
     * Requests for the interface go through provideConfigRepository below, which has no scope, so
     * each injection gets a new implementation instance.
     */
    @Binds
    fun bindConfigRepository(impl: ElleTecConfigRepositoryImpl): ElleTecConfigRepository

    companion object ConfigProviders {
        @Provides
        fun provideConfigMapper() = ElleTecConfigMapper()

        @Provides
        fun provideConfigRepository(
            elleTecDependencies: ElleTecDependencies,
            elleTecConfigMapper: ElleTecConfigMapper,
        ): ElleTecConfigRepositoryImpl = ElleTecConfigRepositoryImpl(
            elleTecDependencies = elleTecDependencies,
            mapper = elleTecConfigMapper,
        )

        /**
         * Kept singleton because DataStore allows only one active instance per file in a process;
         * the qualifier keeps it apart from any other Preferences store.
         */
        @Provides
        @Singleton
        @ElleTecConfigDataStore
        fun provideConfigDataStore(
            appContext: Context,
        ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(::handleCorruption),
            produceFile = { appContext.preferencesFile() },
        )

        /**
         * Unreadable preferences are replaced by an empty set, so every value stored in this file
         * falls back to whatever default its reader uses.
         */
        private fun handleCorruption(
            @Suppress("UNUSED_PARAMETER") corruptionException: CorruptionException,
        ): Preferences = emptyPreferences()

        private fun Context.preferencesFile(): File = preferencesDataStoreFile(CONFIG_DATASTORE_NAME)
    }
}

private const val CONFIG_DATASTORE_NAME = "tinder_cleanup_data"
