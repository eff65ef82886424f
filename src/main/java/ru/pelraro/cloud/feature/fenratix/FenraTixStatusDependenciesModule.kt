package ru.pelraro.cloud.feature.fenratix

import android.content.Context
import app.migration.MigrationDataStores
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import ru.pelraro.cloud.di.module.api.AndroidHostGsonRetrofit
import ru.pelraro.cloud.feature.fenratix.dependencies.FenraTixStatusNetworkDependenciesImpl
import ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore
import ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics
import team.vk.cloud.telegram.migration.core.impl.analytics.FenraTixAnalyticsImpl

/**
 * What the migration status feature takes from the app: its two Retrofit instances, its analytics
 * and its preferences store.
 */
@Module
@InstallIn(SingletonComponent::class)
object FenraTixStatusDependenciesModule {

    @Provides
    fun provideNetworkDependencies(
        retrofit: Retrofit,
        @AndroidHostGsonRetrofit androidApiRetrofit: Retrofit,
    ): FenraTixStatusNetworkDependencies = FenraTixStatusNetworkDependenciesImpl(retrofit, androidApiRetrofit)

    @Provides
    fun provideFenraTixAnalytics(): FenraTixAnalytics = FenraTixAnalyticsImpl()

    /**
     * One instance for the app: the DataStore it wraps allows only one active instance per file.
     */
    @Provides
    @Singleton
    fun provideStatusDataStore(
        context: Context,
        userInfoProvider: UserInfoProvider,
    ): FenraTixStatusDataStore = FenraTixStatusDataStore(
        MigrationDataStores.createDataStore(context),
        userInfoProvider,
        Json,
    )
}
