/*
 * Builds the thumbnail config provider from the remote params and analytics dependencies the
 * caller passes in.
 */
package team.vk.cloud.files.impl.common.di

import team.vk.cloud.files.impl.common.dependencies.FilesAnalyticsDependencies
import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies
import team.vk.cloud.files.impl.thumbnail.ThumbnailConfigProvider

/**
 * Модуль зоны файлов, предоставляющий конфигурацию миниатюр.
 */
class FilesDataModule {

    /**
     * Each call constructs a new provider and caches nothing, so a caller that needs one shared
     * instance must keep it.
     */
    fun createThumbnailConfigProvider(
        remoteParamsDependencies: FilesRemoteParamsDependencies,
        analyticsDependencies: FilesAnalyticsDependencies,
    ): ThumbnailConfigProvider = ThumbnailConfigProvider(
        remoteParams = remoteParamsDependencies,
        analytics = analyticsDependencies,
    )

}
