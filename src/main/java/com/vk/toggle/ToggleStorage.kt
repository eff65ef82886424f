/*
 * Defines the storage contract for feature toggles: a versioned, hashed store of toggles addressed
 * by string key, where each operation picks between regular and user values through the userValue
 * flag. The companion exposes one shared stub storage; its message says it is what callers see
 * when the ToggleManager is used before init(). Every stub member reports the misuse first and
 * then returns a neutral default. Outside release builds the report throws, while release builds
 * only log and carry on.
 */
package com.vk.toggle

import com.vk.core.apps.BuildInfo
import com.vk.log.Logger2
import com.vk.toggle.FeatureToggles.Toggle
import togglestore.ToggleStore
import togglestore.ToggleStoreAdapter

/** Feature storage. */
interface ToggleStorage {
    /** Get version of storage. */
    val version: Int

    /** Get hash of storage. */
    val hash: Long

    /** Get toggle store. */
    val store: ToggleStore

    /** Write [toggle]. */
    fun write(toggle: FeatureToggles.Toggle, userValue: Boolean = false)

    /** Write [toggles]. */
    fun writeAll(toggles: Collection<FeatureToggles.Toggle>, userValue: Boolean = false)

    /** Read toggle of given [key]. */
    fun read(key: String, userValue: Boolean): FeatureToggles.Toggle

    /** Get true if contains toggle with given [key]. */
    fun contains(key: String, userValue: Boolean = false): Boolean

    /** Read for each. */
    fun readForEach(userValue: Boolean = false, action: (FeatureToggles.Toggle) -> Unit)

    /** Remove toggle of given [key]. */
    fun remove(key: String, userValue: Boolean = false)

    /** Set storage [version]. */
    fun setVersion(version: Int)

    /** Set storage [hash]. */
    fun setHash(hash: Long)

    /**
     * Evict storage.
     */
    fun evict(key: String)

    companion object {

        // Returns the single private stub, so every caller gets the same instance.
        val empty: ToggleStorage get() = EMPTY

        /** Empty storage stub */
        private val EMPTY: ToggleStorage = object : ToggleStorage {

            // error() throws IllegalStateException, so in non-release builds the callers' fallback
            // returns below are never reached; in release Logger2 only records the message and
            // execution continues.
            private fun throwEmptyStorageAccess() {
                if (!BuildInfo.isRelease()) {
                    error("Access to an empty FeatureStorage is prohibited. It looks like you accessed the ToggleManager before calling the init() method.")
                } else {
                    Logger2.error("Access to an empty FeatureStorage is prohibited. It looks like you accessed the ToggleManager before calling the init() method.")
                }
            }

            override fun setVersion(version: Int) = throwEmptyStorageAccess()

            override fun evict(key: String) = throwEmptyStorageAccess()

            override fun setHash(hash: Long) = throwEmptyStorageAccess()

            override fun writeAll(toggles: Collection<FeatureToggles.Toggle>, userValue: Boolean) =
                throwEmptyStorageAccess()

            // In release builds the caller gets a new Toggle made from the key alone, not anything
            // stored.
            override fun read(key: String, userValue: Boolean): FeatureToggles.Toggle {
                throwEmptyStorageAccess()
                return Toggle(key)
            }

            // Reports every key as absent once the access has been logged.
            override fun contains(key: String, userValue: Boolean): Boolean {
                throwEmptyStorageAccess()
                return false
            }

            override fun readForEach(userValue: Boolean, action: (Toggle) -> Unit) =
                throwEmptyStorageAccess()

            // Release builds read version 0 after logging.
            override val version: Int
                get() {
                    throwEmptyStorageAccess()
                    return 0
                }

            // Release builds read hash 0L after logging.
            override val hash: Long
                get() {
                    throwEmptyStorageAccess()
                    return 0L
                }

            // Created once with the stub, wrapping the stub itself rather than any real storage.
            override val store: ToggleStore = ToggleStoreAdapter(this)

            // In release builds the write is dropped after logging, so nothing is kept.
            override fun write(toggle: Toggle, userValue: Boolean) = throwEmptyStorageAccess()

            override fun remove(key: String, userValue: Boolean) = throwEmptyStorageAccess()
        }
    }
}
