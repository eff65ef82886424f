/*
 * Write side of the resource cache. Each method takes maps keyed by resource name for images,
 * strings or plurals, in the same shapes that the lookup side reads back.
 */
package ru.pelraro.cloud.resources.cache

import app.resources.names.DensityName
import app.resources.names.LanguageName
import app.resources.names.ResourceName

interface UpdateResourcesMemcache {
    fun updateImages(images: Map<ResourceName, Map<DensityName, String>>)
    fun updateStrings(strings: Map<ResourceName, Map<LanguageName, String>>)
    fun updatePlurals(plurals: Map<ResourceName, Map<LanguageName, Map<String, String>>>)
}
