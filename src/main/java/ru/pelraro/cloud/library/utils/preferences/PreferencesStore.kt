/*
 * Defines a contract for preferences and purchase state in which every member has a default body.
 * Getters return null, false or the given boolean default, and setters do nothing, so an
 * implementer overrides only what it backs. The unshipped-product accessors are built on
 * getStringSet and putStringSet, so overriding those two is enough to persist them.
 */
package ru.pelraro.cloud.library.utils.preferences

interface PreferencesStore {
    fun getPurchases(): Set<String>? = null

    fun setPaid(paid: Boolean) {}

    fun setFamily(family: Boolean) {}

    fun isPaid(): Boolean = false

    fun putBoolean(key: String, value: Boolean) {}

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = defaultValue

    fun setQuota(quota: Long) {}

    fun putStringSet(key: String, value: Set<String>?) {}

    fun getString(key: String, defaultValue: String?): String? = null

    fun getUserEmail(): String? = null

    fun setFailedPurchases(userPurchaseNoSuccess: Set<String>?) {}

    fun getStringSet(key: String): Set<String>? = null

    fun setAvailable(available: Boolean) {}

    fun putString(key: String, defaultValue: String?) {}

    /** Ids of products bought but not yet confirmed by the server (kept under one string-set key). */
    fun getUnShippedProductIds(): Set<String>? = getStringSet("unshipped_product_ids")

    /**
     * Writes under the same key the getter reads; a null set is passed straight to putStringSet.
     */
    fun setUnShippedProductIds(ids: Set<String>?) = putStringSet("unshipped_product_ids", ids)
}
