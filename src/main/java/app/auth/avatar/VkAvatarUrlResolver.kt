/*
 * Returns the repository's image URL for the requested size, and only when that is null builds an
 * avatar URL from the base host, the email and the size's dp value.
 */
package app.auth.avatar

import common.urls.UrlsResolver
import ru.pelraro.authorizationsdk.data.common.image.ImageLoadApi
import ru.pelraro.authorizationsdk.data.common.image.VkImageLoadRepository

class VkAvatarUrlResolver(
    private val vkImageLoadRepository: VkImageLoadRepository,
    private val urlsResolver: UrlsResolver,
) {

    fun resolveAvatarUrl(email: String, size: VkImageLoadRepository.Size): String {
        return vkImageLoadRepository.getImageUrl(size)
            ?: ImageLoadApi.buildAvatarUrl(
                baseUrl = urlsResolver.baseHostUrl,
                email = email,
                size = size.dp,
            )
    }
}
