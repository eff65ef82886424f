/*
 * Holds a version number and a map of prefetched resource strings, both serializable.
 */
package ru.pelraro.synolio.manifest.resources

import kotlinx.serialization.Serializable

@Serializable
data class ResourcesMetadata(
    val version: Int,
    val prefetchedResources: Map<String, String>,
) {
    /**
     * Sets version to 1, the value EMPTY is built with.
     */
    constructor(prefetchedResources: Map<String, String>) : this(1, prefetchedResources)

    companion object {
        val EMPTY by lazy {
            ResourcesMetadata(prefetchedResources = emptyMap())
        }
    }
}
