package hostconfig

import android.content.Context

import com.vk.api.sdk.VkApiConfig

/**
 * Provides access to host configure.
 *
 * @param context an Android Context.
 */
class HostManager(context: Context) {

    private val hostStore: HostStorage = HostStorage()
    /**
     * Every listener is called with the new host on each setHost, in the order added.
     */
    private val hostListeners = mutableListOf<(String) -> Unit>()

    init {
        // Preferences must be initialized before loadHost reads them.
        hostStore.run {
            initialize(context)
            // A stored host is applied at construction; with none stored the current host stays as
            // is.
            loadHost()?.let { host -> VkApiConfig.setHost(host) }
        }
    }

    /**
     * Save [host] in the shared preferences.
     *
     * Set host for all API calls.
     *
     * @param host used for API calls.
     */
    fun setHost(host: String) {
        // The host is applied before it is saved and before listeners run, so listeners see it
        // already in effect.
        VkApiConfig.setHost(host)
        hostStore.saveHost(host)
        hostListeners.forEach { listener ->
            listener.invoke(host)
        }
    }
}
