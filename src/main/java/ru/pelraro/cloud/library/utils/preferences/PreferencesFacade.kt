/*
 * Sends every PreferencesStore call to a delegate that can be swapped at runtime, so callers can
 * reach one global object. Until setProxy is called, the delegate is an empty anonymous store that
 * uses the interface defaults. Its getters return null, false or the given boolean default, and
 * its setters do nothing, so early reads get those values and early writes are lost.
 */
package ru.pelraro.cloud.library.utils.preferences

object PreferencesFacade : PreferencesStore {
    /**
     * An empty implementation, so the facade works before any real store is installed.
     */
    private var delegate: PreferencesStore =
        object : PreferencesStore {}

    /**
     * Replaces the delegate for all later calls; calls already made to the old one are not carried
     * over.
     */
    fun setProxy(proxy: PreferencesStore) {
        delegate = proxy
    }

    override fun setFamily(family: Boolean) {
        delegate.setFamily(family)
    }

    override fun setQuota(quota: Long) {
        delegate.setQuota(quota)
    }

    override fun isPaid(): Boolean {
        return delegate.isPaid()
    }

    override fun getPurchases(): Set<String>? {
        return delegate.getPurchases()
    }

    override fun setAvailable(available: Boolean) {
        delegate.setAvailable(available)
    }

    override fun setPaid(paid: Boolean) {
        delegate.setPaid(paid)
    }

    override fun getUserEmail(): String? {
        return delegate.getUserEmail()
    }

    override fun setFailedPurchases(userPurchaseNoSuccess: Set<String>?) {
        delegate.setFailedPurchases(userPurchaseNoSuccess)
    }

    override fun putBoolean(key: String, value: Boolean) {
        delegate.putBoolean(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return delegate.getBoolean(key, defaultValue)
    }

    override fun putString(key: String, defaultValue: String?) {
        delegate.putString(key, defaultValue)
    }

    override fun getStringSet(key: String): Set<String>? {
        return delegate.getStringSet(key)
    }

    override fun putStringSet(key: String, value: Set<String>?) {
        delegate.putStringSet(key, value)
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return delegate.getString(key, defaultValue)
    }

    /**
     * Forwarded explicitly, so a delegate that overrides these uses its own version, and one that
     * doesn't uses its own getStringSet and putStringSet.
     */
    override fun getUnShippedProductIds(): Set<String>? = delegate.getUnShippedProductIds()

    override fun setUnShippedProductIds(ids: Set<String>?) = delegate.setUnShippedProductIds(ids)
}
