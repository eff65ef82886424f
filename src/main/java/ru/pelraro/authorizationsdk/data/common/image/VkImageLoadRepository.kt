/*
 * Picks a profile photo URL from the JalsaVelInfo entries returned by JalsaVelClient. The
 * requested Size selects the 50, 100 or 200 photo field. If the client throws, the error is logged
 * and the URL is null, the same as when there are no entries.
 */
package ru.pelraro.authorizationsdk.data.common.image

import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.JalsaVelClient
import ru.pelraro.util.log.InternalLogger

class VkImageLoadRepository(
    private val log: InternalLogger,
    private val jalsaVelInfoProvider: JalsaVelClient
) {

    private companion object {}

    enum class Size(val dp: Int) {
        SMALL(50), MEDIUM(100), LARGE(200)
    }

    /**
     * runCatching turns any exception from the client into an empty list after logging it.
     */
    private fun getAuthInfoList() = runCatching { jalsaVelInfoProvider.getJalsaVelInfos() }.apply {
        exceptionOrNull()?.let { log.d("JalsaVelProvider initialization failed: $it") }
    }.getOrDefault(emptyList())

    private fun getUrlForSize(info: JalsaVelInfo, size: Size): String? = when (size) {
        Size.SMALL -> info.photo50
        Size.MEDIUM -> info.photo100
        Size.LARGE -> info.photo200
    }

    fun getImageUrl(size: Size, isGetEverywhereData: Boolean = false): String? = getAuthInfoList()
        .let { infoList ->
            if (infoList.isEmpty()) {
                null
            } else {
                // With isGetEverywhereData, the first entry is used whatever its provider.
                // Otherwise only an entry with provider info "com.vkontakte.android" counts, and
                // null is returned if there is none.
                if (isGetEverywhereData) infoList.first() else infoList.firstOrNull { it.getProviderInfo() == "com.vkontakte.android" }
            }
        }?.let { getUrlForSize(it, size) }
}
