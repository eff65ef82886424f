/*
 * Hilt module installed in ViewerComponent that supplies the file downloader and the epub preview
 * interactor to the viewer.
 */
package ru.pelraro.cloud.di.module.viewer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import ru.pelraro.cloud.data.prefs.AppPrefs
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.CloudFileDownloaderImpl
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubPreviewInteractor
import team.vk.viewer.core.data.filedownload.CloudFileDownloader

@Module
@InstallIn(ViewerComponent::class)
class EpubModule {

    /**
     * Binds the CloudFileDownloader interface to CloudFileDownloaderImpl, which Dagger must be
     * able to build on its own.
     */
    @Provides
    fun provideCloudFileDownloader(
        downloader: CloudFileDownloaderImpl
    ): CloudFileDownloader = downloader

    @Provides
    fun provideEpubPreviewInteractor(
        appPrefs: AppPrefs
    ) = EpubPreviewInteractor(
        appPrefs = appPrefs,
    )
}
