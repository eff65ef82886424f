package team.vk.cloud.elletec.impl.di

import android.content.Context

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile

import java.io.File

import team.vk.cloud.elletec.impl.data.ElleTecConfigRepositoryImpl
import team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies

interface ConfigModule {

    companion object ConfigProviders {
        fun provideConfigMapper() = ElleTecConfigMapper()

        fun provideConfigRepository(
            elleTecDependencies: ElleTecDependencies,
            elleTecConfigMapper: ElleTecConfigMapper,
        ): ElleTecConfigRepositoryImpl = ElleTecConfigRepositoryImpl(
            elleTecDependencies = elleTecDependencies,
            mapper = elleTecConfigMapper,
        )

        /**
         * Build this only once per file. DataStore does not allow two active instances on the same
         * file in one process.
         */
        fun provideConfigDataStore(
            appContext: Context,
        ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(::handleCorruption),
            produceFile = { appContext.preferencesFile() },
        )

        private fun handleCorruption(
            @Suppress("UNUSED_PARAMETER") corruptionException: CorruptionException,
        ): Preferences = emptyPreferences()

        /**
         * Resolves to files/datastore/tinder_cleanup_data.preferences_pb under the app context.
         */
        private fun Context.preferencesFile(): File = preferencesDataStoreFile(CONFIG_DATASTORE_NAME)
    }
}

private const val CONFIG_DATASTORE_NAME = "tinder_cleanup_data"
