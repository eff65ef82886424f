package image.loader

import app.placeholder.NoOpCleanupListener
import imageloader.ImageLoader2
import imageloader.facade.ImageLoaderDeps
import team.vk.cloud.imageloader.api.ImageLoaderType
import team.vk.cloud.imageloader.loaders.fresco.FrescoHelper

/**
 * Extension-функция для создания экземпляра [ImageLoader2] на основе параметров из [ImageLoaderDeps].
 *
 * Выполняет маппинг между типом загрузчика, указанным в deps, и конкретной реализацией.
 * Поддерживаемые типы:
 * - [ImageLoaderType.FRESCO] → [FrescoHelper]
 * - [ImageLoaderType.ANOTHER] → [NoOpCleanupListener]
 *
 * Пример использования:
 * ```
 * val loader = deps.createImageLoader()
 * ```
 *
 * @return Экземпляр [ImageLoader2], соответствующий выбранному типу.
 */
internal fun ImageLoaderDeps.createImageLoader(): ImageLoader2 {
    // The when is used as an expression, so adding an ImageLoaderType value stops compilation
    // until it gets a branch here.
    return when (imageLoaderType) {
        ImageLoaderType.FRESCO -> {
            // Only the Fresco branch reads deps; httpClient is passed on as the okHttpClient
            // argument.
            FrescoHelper(
                context = context,
                executionTimeTracker = executionTimeTracker,
                okHttpNetworkFetcher = httpClient,
                params = duplicatesInfoBlock,
                cloudUriProxy = uriProxy
            )
        }

        // This branch ignores every deps field and returns a NoOpCleanupListener as the loader.
        ImageLoaderType.ANOTHER -> {
            NoOpCleanupListener()
        }
    }
}
