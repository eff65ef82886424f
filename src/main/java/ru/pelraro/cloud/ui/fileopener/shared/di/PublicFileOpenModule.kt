package ru.pelraro.cloud.ui.fileopener.shared.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.fileopener.shared.ArchivePublicFileOpener
import ru.pelraro.cloud.ui.fileopener.shared.EpubPublicFileOpener
import ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager
import ru.pelraro.cloud.ui.fileopener.shared.R7PublicFileOpener
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi
import team.vk.viewer.core.api.FileViewer

/** Opening public (weblink) files: archives, EPUB books and office documents. */
@Module
@InstallIn(SingletonComponent::class)
object PublicFileOpenModule {

    @Provides
    fun providePublicFileOpenManager(
        viewerConfigProvider: ViewerConfigProvider,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        dirsProvider: DirsProvider,
        fileViewerProvider: @JvmSuppressWildcards Provider<FileViewer>,
        r7OfficeFeature: IR7OfficeFeatureApi,
    ): PublicFileOpenManager = PublicFileOpenManager(
        ArchivePublicFileOpener(viewerConfigProvider, remoteParamsProvider),
        EpubPublicFileOpener(remoteParamsProvider, dirsProvider, fileViewerProvider),
        R7PublicFileOpener(r7OfficeFeature, remoteParamsProvider),
    )
}
