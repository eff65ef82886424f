/*
 * Adapts ResourcesReplacer to ResourcesMemcache by wrapping the raw resource, density and language
 * strings in their name types and delegating each call. Results come straight from the cache
 * calls.
 */
package app.resources3

import android.graphics.drawable.Drawable
import android.icu.text.PluralRules
import app.resources.names.DensityName
import app.resources.names.LanguageName
import app.resources.names.ResourceName
import ru.pelraro.cloud.resources.cache.ResourcesMemcache
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer

class CachedResourcesReplacer(private val resourcesMemcache: ResourcesMemcache) : ResourcesReplacer {
    override fun loadDrawable(
        resourceIdName: String,
        densityName: String,
        defaultDrawable: Drawable,
        onDrawableReplaced: () -> Unit
    ) = resourcesMemcache.loadDrawable(ResourceName(resourceIdName), DensityName(densityName), defaultDrawable, onDrawableReplaced)

    override fun applyDensity(
        drawable: Drawable,
        resourceIdName: String,
        densityName: String
    ) = resourcesMemcache.wrapDrawable(drawable, ResourceName(resourceIdName), DensityName(densityName))

    override fun getLocalizedString(language: String, resourceIdName: String) = resourcesMemcache.getString(LanguageName(language), ResourceName(resourceIdName))

    /**
     * ICU plural rules turn the quantity into a category keyword, which picks the cached variant.
     * With English rules, for example, 1 selects "one" and 5 selects "other".
     */
    override fun getPluralString(language: String, rule: PluralRules, resourceIdName: String, quantity: Int) =
        resourcesMemcache.getPluralString(LanguageName(language), rule.select(quantity.toDouble()), ResourceName(resourceIdName))
}
