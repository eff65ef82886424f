package apimanager

import com.vk.api.sdk.VKApiConfig
import com.vk.core.tool.view.contentbrightness.ContentBrightnessSubscription

/**
 * How the superapp gets its API manager: an existing one handed in by the host, or one created on
 * first use from the API config and then configured by [Lazy.onCreated].
 */
sealed class LazyApiManagerFactory {

    class Existing(val existingApiManager: () -> ContentBrightnessSubscription) : LazyApiManagerFactory()

    class Lazy(
        val factory: () -> VKApiConfig,
        val onCreated: (ContentBrightnessSubscription) -> Unit,
    ) : LazyApiManagerFactory()
}
