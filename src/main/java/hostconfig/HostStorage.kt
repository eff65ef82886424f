package hostconfig

import android.content.Context

import com.vk.core.extensions.nullIfEmpty
import com.vk.core.preference.Preference

/**
 * Configurator for storing host.
 */
class HostStorage {

    /**
     * Initialize preferences.
     *
     * @param context an Android Context.
     */
    fun initialize(context: Context) {
        // Must run before loadHost or saveHost, which read and write through Preference.
        Preference.init(context)
    }

    /**
     * Load network host from the shared preferences.
     *
     * If null, default host will be used.
     */
    fun loadHost(): String? = Preference.getString(PREF_NAME_CORE, PREF_KEY_CORE_HOST).nullIfEmpty()

    /**
     * Save [host] in the shared preferences.
     *
     * @param host used for API calls.
     */
    fun saveHost(host: String) = Preference.putString(PREF_NAME_CORE, PREF_KEY_CORE_HOST, host)

    /**
     * Both the preference file name and key are fixed; changing either loses any previously saved
     * host.
     */
    companion object {
        private const val PREF_NAME_CORE = "com.vk.superapp.core.host"
        private const val PREF_KEY_CORE_HOST = "vk_sak_core_host"
    }
}
