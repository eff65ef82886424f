package ru.pelraro.cloud.di.module.viewer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.viewer.archive.details.data.ArchiveFileDownloader
import ru.pelraro.cloud.ui.viewer.archive.details.data.HomeFileDownloader
import ru.pelraro.cloud.ui.viewer.archive.details.data.PublicFileDownloader
import ru.pelraro.cloud.ui.viewer.archive.details.data.WebViewFileDownloader

/**
 * Provides the archive viewer's downloader with its three source-specific downloaders.
 */
@Module
@InstallIn(SingletonComponent::class)
object ArchiveViewerModule {

    @Provides
    fun provideArchiveFileDownloader(): ArchiveFileDownloader = ArchiveFileDownloader(
        webViewFileDownloader = WebViewFileDownloader(),
        publicFileDownloader = PublicFileDownloader(),
        homeFileDownloader = HomeFileDownloader(),
    )
}
