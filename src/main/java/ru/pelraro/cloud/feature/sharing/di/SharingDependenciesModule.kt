package ru.pelraro.cloud.feature.sharing.di

import android.content.Context
import coroutinesdi.IoDispatcher
import coroutinesdi.MainDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import ru.pelraro.cloud.data.sources.metad.FileStatRemoteDataSource
import ru.pelraro.cloud.feature.sharing.dependencies.SharingDependenciesImpl
import ru.pelraro.cloud.repositories.metad.FileStatRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.impl.dependencies.SharingDependencies

/** The host side of the sharing feature; it gets the graph's default, IO and main dispatchers. */
@Module
@InstallIn(SingletonComponent::class)
object SharingDependenciesModule {

    @Provides
    fun provideSharingDependencies(
        @ApplicationContext context: Context,
        sharingAnalytics: SharingAnalytics,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        userAgentProvider: UserAgentProvider,
        retrofit: Retrofit,
        fileStatRepository: FileStatRepository,
        defaultDispatcher: CoroutineDispatcher,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @MainDispatcher mainDispatcher: CoroutineDispatcher,
    ): SharingDependencies = SharingDependenciesImpl(
        context,
        sharingAnalytics,
        preferencesProvider,
        userAgentProvider,
        retrofit,
        defaultDispatcher,
        ioDispatcher,
        mainDispatcher,
        fileStatRepository,
    )

    @Provides
    fun provideFileStatRepository(
        @ApplicationContext context: Context,
        userAgentProvider: UserAgentProvider,
    ): FileStatRepository = FileStatRepository(FileStatRemoteDataSource(context, userAgentProvider))
}
