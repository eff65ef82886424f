/*
 * Lookup side of the resource cache. It serves strings, plurals and image paths by resource name
 * and language or density. It also serves drawables that may be swapped for a remotely loaded
 * image, and it reports such a swap through a callback.
 */
package ru.pelraro.cloud.resources.cache

import android.graphics.drawable.Drawable
import app.resources.names.DensityName
import app.resources.names.LanguageName
import app.resources.names.ResourceName

interface ResourcesMemcache {
    fun loadDrawable(
        resourceName: ResourceName, densityName: DensityName, defaultDrawable: Drawable,
        onDrawableReplaced: () -> Unit
    ): Drawable?
    fun wrapDrawable(drawable: Drawable, resourceName: ResourceName, densityName: DensityName): Drawable?
    fun getPluralString(language: LanguageName, quantity: String, resourceName: ResourceName): String?
    fun getImagePath(resourceName: ResourceName, densityName: DensityName): String?

    fun getString(language: LanguageName, resourceName: ResourceName): String?
}
