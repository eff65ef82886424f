/*
 * Exposes cached remote resources as read-only maps keyed by resource name. Plurals are keyed by
 * language and then by quantity key, strings by language, and images by density, mapping to a
 * path.
 */
package ru.pelraro.cloud.resources.cache

import app.resources.names.DensityName
import app.resources.names.LanguageName
import app.resources.names.ResourceName

interface CacheResourcesProvider {
    val plurals: Map<ResourceName, Map<LanguageName, Map<String, String>>>

    val strings: Map<ResourceName, Map<LanguageName, String>>

    val images: Map<ResourceName, Map<DensityName, String>>
}
