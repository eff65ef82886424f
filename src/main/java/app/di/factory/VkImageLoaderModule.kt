/*
 * Builds a VkAvatarUrlResolver over a VkImageLoadRepository created on the spot, with a logger
 * tagged VkImageLoadRepository and the given JalsaVelClient; each call yields a new repository and
 * resolver, and nothing is shared between calls.
 */
package app.di.factory

import com.vk.jalsavel.client.JalsaVelClient
import app.auth.avatar.VkAvatarUrlResolver
import common.urls.UrlsResolver
import ru.pelraro.authorizationsdk.data.common.image.VkImageLoadRepository
import ru.pelraro.util.log.InternalLogger

class VkImageLoaderModule {
    fun provideVkImageLoader(
        logger: InternalLogger,
        jalsaVelInfoProvider: JalsaVelClient,
        urlsResolver: UrlsResolver,
    ): VkAvatarUrlResolver {
        val repository = VkImageLoadRepository(
            log = logger.createLogger(VkImageLoadRepository::class.java.simpleName),
            jalsaVelInfoProvider = jalsaVelInfoProvider
        )

        return VkAvatarUrlResolver(
            vkImageLoadRepository = repository,
            urlsResolver = urlsResolver
        )
    }
}
