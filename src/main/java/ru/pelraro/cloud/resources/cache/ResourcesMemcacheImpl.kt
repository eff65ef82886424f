/*
 * Keeps remotely supplied strings, plurals and image URLs in mutable in-memory maps and serves
 * lookups from them. Update calls merge entries per resource name, replacing a name's whole inner
 * map when it differs and keeping names that are absent from the update. A drawable request
 * becomes a FrescoDrawable that starts from a bitmap of the default drawable and loads the URL
 * cached for that name and density. These loads run in a private supervisor scope, which
 * updateImages clears before merging.
 */
package ru.pelraro.cloud.resources.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.plus
import app.resources.names.DensityName
import app.resources.names.LanguageName
import app.resources.names.ResourceName
import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader
import ru.pelraro.cloud.resources.cache.fresco.FrescoDrawable

class ResourcesMemcacheImpl
constructor(
    private val context: Context,
    private val dynamicDrawableLoader: DynamicDrawableLoader,
    coroutineScope: CoroutineScope
) : ResourcesMemcache, UpdateResourcesMemcache, CacheResourcesProvider {

    // A supervisor job, so one failing drawable load does not cancel the others, and updateImages
    // can stop all of them with cancelChildren.
    private val job = SupervisorJob()
    // Keeps the given scope's other context elements but uses job as the Job, so drawables
    // launched here become children of job.
    private val scope = coroutineScope.plus(job)

    // These mutable maps are the same objects that CacheResourcesProvider exposes under read-only
    // Map types.
    override val strings = mutableMapOf<ResourceName, Map<LanguageName, String>>()

    override val plurals = mutableMapOf<ResourceName, Map<LanguageName, Map<String, String>>>()

    override val images = mutableMapOf<ResourceName, Map<DensityName, String>>()

    // Non-bitmap drawables are rasterised at their intrinsic size; drawables with no intrinsic
    // size, such as -1, give null.
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        return if (drawable is BitmapDrawable) drawable.bitmap
        else if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) null
        else drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    // Returns defaultDrawable unchanged when no URL is cached for the name and density, or when
    // the default cannot be rasterised. onDrawableReplaced runs only when a FrescoDrawable is
    // built, and it runs before that drawable is returned.
    override fun loadDrawable(
        resourceName: ResourceName, densityName: DensityName, defaultDrawable: Drawable,
        onDrawableReplaced: () -> Unit
    ): Drawable =
        images[resourceName]?.get(densityName)?.let { url ->
            drawableToBitmap(defaultDrawable)?.let { bitmap ->
                FrescoDrawable(
                    context = context, scope = scope, loader = dynamicDrawableLoader,
                    defaultBitmap = bitmap, url = url
                )
            }
        }?.also { onDrawableReplaced() } ?: defaultDrawable

    // Same lookup as loadDrawable, but it returns null instead of the input when nothing is cached
    // or the drawable has no intrinsic size, and it has no callback.
    override fun wrapDrawable(drawable: Drawable, resourceName: ResourceName, densityName: DensityName) =
        images[resourceName]?.get(densityName)?.let { url ->
            drawableToBitmap(drawable)?.let { bitmap ->
                FrescoDrawable(
                    context = context, scope = scope, loader = dynamicDrawableLoader,
                    defaultBitmap = bitmap, url = url
                )
            }
        }

    // Null if the resource name, the language or the quantity key is missing, and the quantity is
    // matched exactly as given.
    override fun getPluralString(language: LanguageName, quantity: String, resourceName: ResourceName): String? {
        return plurals[resourceName]?.get(language)?.get(quantity)
    }

    override fun updateImages(images: Map<ResourceName, Map<DensityName, String>>) {
        // Stop drawable loads still running for the previous image set
        job.cancelChildren()
        // A name in the update replaces its density map only if the name is new or its map
        // differs, and names not in the update keep their old URLs. For example, a cache holding
        // {a, b} updated with {b', c} ends as {a, b', c}.
        images.forEach { (resourceName, urls) ->
            if (!this.images.containsKey(resourceName) ||
                this.images[resourceName] != urls
            ) {
                this.images[resourceName] = urls
            }
        }
    }

    override fun updateStrings(strings: Map<ResourceName, Map<LanguageName, String>>) {
        // The whole language map of a name is replaced, so an update that lists only some
        // languages for a name drops that name's other languages.
        strings.forEach { (resourceName, translations) ->
            if (!this.strings.containsKey(resourceName) ||
                this.strings[resourceName] != translations
            ) {
                this.strings[resourceName] = translations
            }
        }
    }

    override fun updatePlurals(
        plurals: Map<ResourceName, Map<LanguageName, Map<String, String>>>
    ) {
        // Same merge rule as the strings, applied to the nested language-to-quantity maps, and no
        // drawable loads are cancelled here.
        plurals.forEach { (resourceName, translationsByLanguage) ->
            if (!this.plurals.containsKey(resourceName) ||
                this.plurals[resourceName] != translationsByLanguage
            ) {
                this.plurals[resourceName] = translationsByLanguage
            }
        }
    }

    override fun getImagePath(resourceName: ResourceName, densityName: DensityName): String? =
        images[resourceName]?.get(densityName)

    override fun getString(language: LanguageName, resourceName: ResourceName): String? =
        strings[resourceName]?.get(language)

}
