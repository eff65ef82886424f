/*
 * Turns a JSON array from a feature toggle into a map from package name to a set of normalized
 * certificate digests, the per-package shape TrustedPackageVerifier.isPackageTrusted takes. The
 * last raw string and its parsed result are held in volatile fields and updated under a lock, so
 * an identical string returns the cached map without reparsing. A blank or absent config clears
 * the cache.
 */
package com.vk.usersstore

import android.util.Log
import com.vk.toggle.anonymous.SakFeatures
import org.json.JSONArray

object TrustedPackagesConfig {
    @Volatile
    private var cachedRawConfig: String? = null

    @Volatile
    private var cachedPackages: Map<String, Set<String>> = emptyMap()

    /**
     * Returns the toggle value only when the feature exists and is enabled. A missing toggle
     * manager or any exception gives null.
     */
    fun getRawConfigFromToggles(): String? =
        runCatching {
            val toggles =
                SakFeatures
                    .getToggleManager()
                    ?.getFeature(SakFeatures.Type.USERSSTORE_TRUSTED_PACKAGES)
            if (toggles != null && toggles.isEnabled) {
                toggles.value
            } else {
                null
            }
        }.getOrNull()

    @Synchronized
    fun parseTrustedPackages(rawConfig: String? = getRawConfigFromToggles()): Map<String, Set<String>> {
        if (rawConfig.isNullOrBlank()) {
            cachedRawConfig = null
            cachedPackages = emptyMap()
            return emptyMap()
        }

        if (rawConfig == cachedRawConfig) return cachedPackages

        val result =
            runCatching {
                val array = JSONArray(rawConfig)
                val map = mutableMapOf<String, MutableSet<String>>()
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i) ?: continue
                    // Entries lacking a non-blank, non-null package_name or a sha256 array are
                    // skipped rather than failing the whole parse.
                    val packageName = obj.optString("package_name").trim().ifEmpty { null }?.takeIf { !obj.isNull("package_name") } ?: continue
                    val certArray = obj.optJSONArray("sha256") ?: continue

                    val digests =
                        buildSet {
                            for (j in 0 until certArray.length()) {
                                if (certArray.isNull(j)) continue
                                val digest = TrustedPackageVerifier.normalizeDigest(certArray.optString(j))
                                // Only well-formed uppercase hex SHA-256 digests are kept
                                if (digest.length != 64 || !digest.all { it in '0'..'9' || it in 'A'..'F' }) continue
                                add(digest)
                            }
                        }
                    if (digests.isNotEmpty()) {
                        // A package repeated across several entries gets the union of their
                        // digests.
                        map.getOrPut(packageName) { mutableSetOf() }.addAll(digests)
                    }
                }
                map
            }.onFailure {
                Log.e("UsersStoreTrustedPkgs", "Failed to parse trusted packages config", it)
            }.getOrDefault(emptyMap())

        cachedRawConfig = rawConfig
        cachedPackages = result
        return result
    }
}
