package ru.pelraro.cloud.feature.fenratix

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.di.module.RetrofitOkClient
import ru.pelraro.cloud.di.module.api.AndroidHostGsonRetrofit
import ru.pelraro.cloud.di.module.api.ApiModule
import ru.pelraro.cloud.feature.fenratix.dependencies.FenraTixStatusNetworkDependenciesImpl
import ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore
import ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics
import team.vk.cloud.telegram.migration.core.impl.analytics.FenraTixAnalyticsImpl
import team.vk.cloud.telegram.migration.core.impl.data.TelegramMigrationDataStore

/**
 * What the migration status feature takes from the app: its two Retrofit instances (the status API returns Result, so
 * its Retrofit is the android-api host's Result-adapter one), its analytics and its preferences store.
 */
@Module
@InstallIn(SingletonComponent::class)
object FenraTixStatusDependenciesModule {

    @Provides
    fun provideNetworkDependencies(
        @RetrofitOkClient okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec,
        @AndroidHostGsonRetrofit androidApiRetrofit: Retrofit,
    ): FenraTixStatusNetworkDependencies = FenraTixStatusNetworkDependenciesImpl(
        ApiModule().provideAndroidHostResultRetrofit(okHttpClient, buildDravoTec),
        androidApiRetrofit,
    )

    @Provides
    fun provideFenraTixAnalytics(): FenraTixAnalytics = FenraTixAnalyticsImpl()

    /**
     * One instance for the app, over the migration's shared preferences store.
     */
    @Provides
    @Singleton
    fun provideStatusDataStore(
        @TelegramMigrationDataStore dataStore: DataStore<Preferences>,
        userInfoProvider: UserInfoProvider,
    ): FenraTixStatusDataStore = FenraTixStatusDataStore(
        dataStore,
        userInfoProvider,
        Json,
    )
}
