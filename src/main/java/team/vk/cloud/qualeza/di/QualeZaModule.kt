/*
 * Tells Hilt how to build this module's domain use cases, remote config and analytics. Each
 * @Provides method takes its collaborators from the graph and calls the matching Impl constructor.
 * No @Provides method here carries a scope, so Dagger runs it again for every injection. For
 * example, two use cases that both need QualeZaRemoteConfig each get their own
 * QualeZaRemoteConfigImpl, and each of those gets a fresh QualeZaAnalyticsImpl. The repository
 * feeds the save, restore, clear and status use cases. Remote config together with
 * QualeZaDependencies drives the check-status and visibility use cases.
 */
package team.vk.cloud.qualeza.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import androidx.work.WorkManager
import analytics.QualeZaAnalyticsImpl
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.qualeza.data.ClearSafeRemoteDataSource
import team.vk.cloud.qualeza.data.SafeStatusRemoteDataSource
import team.vk.cloud.qualeza.data.QualeZaRemoteConfig
import team.vk.cloud.qualeza.data.QualeZaRemoteConfigImpl
import team.vk.cloud.qualeza.data.QualeZaRepositoryImpl
import team.vk.cloud.qualeza.domain.ClearSafeUseCase
import team.vk.cloud.qualeza.domain.ClearSafeUseCaseImpl
import team.vk.cloud.qualeza.domain.RestoreFilesFromSafeUseCase
import team.vk.cloud.qualeza.domain.RestoreFilesFromSafeUseCaseImpl
import team.vk.cloud.qualeza.domain.QualeZaCheckStatusEnabledUseCase
import team.vk.cloud.qualeza.domain.QualeZaCheckStatusEnabledUseCaseImpl
import team.vk.cloud.qualeza.domain.QualeZaRepository
import team.vk.cloud.qualeza.domain.SaveFilesToSafeUseCase
import team.vk.cloud.qualeza.domain.SaveFilesToSafeUseCaseImpl
import team.vk.cloud.qualeza.domain.ShouldShowSafeInfoblockUseCase
import team.vk.cloud.qualeza.domain.ShouldShowSafeInfoblockUseCaseImpl
import team.vk.cloud.qualeza.domain.ShouldShowSaveToSafeButtonUseCase
import team.vk.cloud.qualeza.domain.ShouldShowSaveToSafeButtonUseCaseImpl
import team.vk.cloud.qualeza.domain.UpdateSafeStatusUseCase
import team.vk.cloud.qualeza.domain.UpdateSafeStatusUseCaseImpl
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics

/**
 * Installing in SingletonComponent makes these bindings reachable app-wide, but it does not turn
 * the unscoped methods into singletons.
 */
@Module
@InstallIn(SingletonComponent::class)
object QualeZaModule {

    /**
     * Builds QualeZaRepositoryImpl from the dispatcher, WorkManager, both remote data sources and
     * the host hooks, and returns it typed as the domain interface.
     */
    fun createQualeZaRepository(
        coroutineDispatcher: CoroutineDispatcher,
        workManager: WorkManager,
        clearSafeRemoteDataSource: ClearSafeRemoteDataSource,
        safeStatusRemoteDataSource: SafeStatusRemoteDataSource,
        qualeZaDependencies: QualeZaDependencies
    ): QualeZaRepository {
        // Arguments are positional here, so their order must match the constructor of
        // QualeZaRepositoryImpl.
        return QualeZaRepositoryImpl(
            coroutineDispatcher,
            workManager,
            clearSafeRemoteDataSource,
            safeStatusRemoteDataSource,
            qualeZaDependencies
        )
    }

    @Provides
    fun provideAnalytics(): QualeZaAnalytics {
        // A new analytics object is created per injection, so the remote config and the status use
        // case do not share one instance.
        return QualeZaAnalyticsImpl()
    }

    @Provides
    fun provideCheckSafeStatusUseCase(
        qualeZaRemoteConfig: QualeZaRemoteConfig
    ): QualeZaCheckStatusEnabledUseCase {
        // The check-status use case needs only remote config and no host flags.
        return QualeZaCheckStatusEnabledUseCaseImpl(
            qualeZaRemoteConfig = qualeZaRemoteConfig
        )
    }

    @Provides
    fun provideClearSafeUseCase(
        qualeZaRepository: QualeZaRepository
    ): ClearSafeUseCase {
        // Clear, restore and save use cases are thin pass-throughs that each get the injected
        // repository.
        return ClearSafeUseCaseImpl(qualeZaRepository)
    }

    @Provides
    fun provideRestoreUseCase(
        qualeZaRepository: QualeZaRepository
    ): RestoreFilesFromSafeUseCase {
        return RestoreFilesFromSafeUseCaseImpl(
            repository = qualeZaRepository
        )
    }

    @Provides
    fun provideQualeZaRemoteConfig(
        applicationContext: Context,
        dependencies: QualeZaDependencies,
        qualeZaAnalytics: QualeZaAnalytics
    ): QualeZaRemoteConfig {
        // Arguments are positional, so their order must follow QualeZaRemoteConfigImpl's
        // constructor: context, then host hooks, then analytics.
        return QualeZaRemoteConfigImpl(
            applicationContext,
            dependencies,
            qualeZaAnalytics
        )
    }

    @Provides
    fun provideSafeUseCase(
        qualeZaRepository: QualeZaRepository
    ): SaveFilesToSafeUseCase {
        return SaveFilesToSafeUseCaseImpl(qualeZaRepository)
    }

    @Provides
    fun provideShouldShowSafeInfoblockUseCase(
        qualeZaRemoteConfig: QualeZaRemoteConfig,
        qualeZaDependencies: QualeZaDependencies
    ): ShouldShowSafeInfoblockUseCase {
        // Both visibility use cases combine remote config flags with host flags from
        // QualeZaDependencies.
        return ShouldShowSafeInfoblockUseCaseImpl(
            qualeZaRemoteConfig = qualeZaRemoteConfig,
            qualeZaDependencies = qualeZaDependencies
        )
    }

    @Provides
    fun provideShouldShowSaveToSafeButtonUseCase(
        qualeZaRemoteConfig: QualeZaRemoteConfig,
        qualeZaDependencies: QualeZaDependencies
    ): ShouldShowSaveToSafeButtonUseCase {
        return ShouldShowSaveToSafeButtonUseCaseImpl(
            qualeZaRemoteConfig = qualeZaRemoteConfig,
            qualeZaDependencies = qualeZaDependencies
        )
    }

    @Provides
    fun provideUpdateSafeStatusUseCase(
        qualeZaAnalytics: QualeZaAnalytics,
        qualeZaRepository: QualeZaRepository
    ): UpdateSafeStatusUseCase {
        // Analytics is passed in so that failed status fetches can be logged.
        return UpdateSafeStatusUseCaseImpl(
            qualeZaAnalytics = qualeZaAnalytics,
            qualeZaRepository = qualeZaRepository
        )
    }
}
