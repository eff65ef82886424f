/*
 * Binds each public download use-case interface to its implementation in the Hilt singleton
 * component. Each provider builds a new instance with no arguments, and no provider is marked as
 * scoped, so every injection gets its own object. SetUserIdUseCaseImpl keeps no fields and works
 * only through DownloaderLocator, so its separate instances all act on the same shared state.
 */
package vk.team.cloud.download.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import download2.PostObjectDownloadListUseCaseImpl
import download2.PostObjectDownloadUseCaseImpl
import downloader.InitDownloaderUseCaseImpl
import downloader.SetDownloaderCustomParamsUseCaseImpl
import download.progress.DownloadObjectProgressUseCaseImpl
import download.progress.DownloadObjectQueueProgressUseCaseImpl
import vk.team.cloud.download.api.PostObjectDownloadListUseCase
import vk.team.cloud.download.api.PostObjectDownloadUseCase
import vk.team.cloud.download.api.init.InitDownloaderUseCase
import vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase
import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectProgressUseCase
import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase
import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.download.implementation.user.SetUserIdUseCaseImpl

/**
 * Installing in SingletonComponent makes these bindings available app-wide. It does not cache
 * them, because the providers carry no scope annotation.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class UseCaseModule {

    @Provides
    fun provideInitDownloaderUseCase(): InitDownloaderUseCase {
        return InitDownloaderUseCaseImpl()
    }

    @Provides
    fun provideObserveDownloadObjectProgressUseCase(): ObserveDownloadObjectProgressUseCase {
        return DownloadObjectProgressUseCaseImpl()
    }

    @Provides
    fun provideObserveDownloadObjectQueueProgressUseCase(): ObserveDownloadObjectQueueProgressUseCase {
        return DownloadObjectQueueProgressUseCaseImpl()
    }

    @Provides
    fun providePostObjectDownloadListUseCase(): PostObjectDownloadListUseCase {
        return PostObjectDownloadListUseCaseImpl()
    }

    @Provides
    fun providePostObjectDownloadUseCase(): PostObjectDownloadUseCase {
        return PostObjectDownloadUseCaseImpl()
    }

    /**
     * The returned object reads DownloaderLocator, so it can only be used after
     * DownloaderLocator.createWorkerFactory has run.
     */
    @Provides
    fun provideSetUserIdUseCase(): SetUserIdUseCase {
        return SetUserIdUseCaseImpl()
    }

    @Provides
    fun provideSetDownloaderCustomParamsUseCase(): SetDownloaderCustomParamsUseCase {
        return SetDownloaderCustomParamsUseCaseImpl()
    }
}
