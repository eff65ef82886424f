package apimanager

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager

/**
 * How the superapp gets its API manager: an existing one handed in by the host, or one created on
 * first use from the API config and then configured by [Lazy.onCreated].
 */
sealed class LazyApiManagerFactory {

    class Existing(val existingApiManager: () -> VKApiManager) : LazyApiManagerFactory()

    class Lazy(
        val factory: () -> VKApiConfig,
        val onCreated: (VKApiManager) -> Unit,
    ) : LazyApiManagerFactory()
}
