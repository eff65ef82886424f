/*
 * Hilt bindings in the singleton component that assemble the ad settings data layer. One
 * preferences DataStore, tagged AdSettingsDataStore, backs AdSettingsLocalSource. That source and
 * UserShortRemoteSource are passed into AdSettingsRepositoryImpl, while AdConfigRepositoryImpl
 * receives the RemoteParams provider and an AdConfigMapper. Only the DataStore is
 * singleton-scoped; the other bindings produce a new instance on each injection.
 */
package team.vk.cloud.ads.settings.impl.di

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository
import team.vk.cloud.ads.settings.impl.data.AdConfigRepositoryImpl
import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource
import team.vk.cloud.ads.settings.impl.data.AdSettingsRepositoryImpl
import team.vk.cloud.ads.settings.impl.data.UserShortApi
import team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource
import team.vk.cloud.ads.settings.impl.data.mapper.AdConfigMapper
import team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * File name given to preferencesDataStoreFile; renaming it points the store at a different file,
 * so previously saved values would no longer be read.
 */
private const val DATA_STORE_NAME = "ad_settings_data"

@Module
@InstallIn(SingletonComponent::class)
internal class DataModule {
    @Provides
    fun adSettingsRepository(
        userShortRemoteSource: UserShortRemoteSource,
        localSource: AdSettingsLocalSource
    ): AdSettingsRepository {
        return AdSettingsRepositoryImpl(userShortRemoteSource, localSource)
    }

    @Provides
    fun adConfigRepository(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        mapper: AdConfigMapper
    ): AdConfigRepository {
        return AdConfigRepositoryImpl(remoteParamsProvider, mapper)
    }

    @Provides
    fun adConfigMapper(): AdConfigMapper {
        return AdConfigMapper()
    }

    /**
     * Singleton scope matters because DataStore permits only one active instance per file; a
     * second instance on the same file fails when used.
     */
    @Provides
    @Singleton
    @AdSettingsDataStore
    fun dataStore(
        appContext: Context
    ): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(::createCorruptionHandler),
            produceFile = { appContext.preferencesFile() }
        )
    }

    @Provides
    fun userShortRemoteSource(api: UserShortApi): UserShortRemoteSource {
        return UserShortRemoteSource(api)
    }

    @Provides
    fun adSettingsLocalSource(@AdSettingsDataStore dataStore: DataStore<Preferences>): AdSettingsLocalSource {
        return AdSettingsLocalSource(dataStore)
    }

    /**
     * Used when the stored file cannot be read: the exception is discarded and the contents are
     * replaced with empty preferences, so every saved ad setting then reads as absent.
     */
    private fun createCorruptionHandler(
        corruptionException: CorruptionException
    ): Preferences {
        return emptyPreferences()
    }

    /**
     * Resolves the file under the application's files directory using DATA_STORE_NAME.
     */
    private fun Context.preferencesFile(): File {
        return preferencesDataStoreFile(DATA_STORE_NAME)
    }
}
