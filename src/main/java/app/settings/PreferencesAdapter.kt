/*
 * Implements PreferencesStore by forwarding every call to the Preferences singleton, which it
 * fetches anew on each call. The adapter keeps no state of its own, so reads always reflect what
 * Preferences currently holds. Keys, defaults and null sets pass through unchanged.
 */
package app.settings

import ru.pelraro.cloud.library.utils.preferences.PreferencesStore
import ru.pelraro.cloud.utils.Preferences

class PreferencesAdapter : PreferencesStore {
    override fun isPaid(): Boolean = Preferences.getInstance().isPaid()

    override fun setPaid(paid: Boolean) {
        Preferences.getInstance().setPaid(paid)
    }

    override fun setAvailable(available: Boolean) {
        Preferences.getInstance().setAvailable(available)
    }

    override fun setQuota(quota: Long) {
        Preferences.getInstance().setQuota(quota)
    }

    override fun putBoolean(key: String, value: Boolean) {
        Preferences.getInstance().putBoolean(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        Preferences.getInstance().getBoolean(key, defaultValue)

    /**
     * A null set is handed on as is; what it means is left to Preferences.
     */
    override fun setFailedPurchases(userPurchaseNoSuccess: Set<String>?) {
        Preferences.getInstance().setFailedPurchases(userPurchaseNoSuccess)
    }

    override fun getPurchases(): Set<String> = Preferences.getInstance().getPurchases()
    override fun getUserEmail(): String? = Preferences.getInstance().getUserEmail()

    override fun getString(key: String, defaultValue: String?): String? =
        Preferences.getInstance().getString(key, defaultValue)

    /**
     * Despite its name, defaultValue is the value that gets written under key.
     */
    override fun putString(key: String, defaultValue: String?) {
        Preferences.getInstance().putString(key, defaultValue)
    }

    /**
     * May return null; the adapter adds no fallback.
     */
    override fun getStringSet(key: String): Set<String>? =
        Preferences.getInstance().getStringSet(key)

    override fun putStringSet(key: String, value: Set<String>?) {
        Preferences.getInstance().putStringSet(key, value)
    }

}
