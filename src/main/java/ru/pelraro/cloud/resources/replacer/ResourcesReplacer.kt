/*
 * Declares lookups that replace drawables, density variants, localized strings and plural strings,
 * each keyed by a resource id name, with every result nullable.
 */
package ru.pelraro.cloud.resources.replacer

import android.graphics.drawable.Drawable
import android.icu.text.PluralRules

interface ResourcesReplacer {

    /**
     * Takes a fallback drawable and a callback that is invoked on replacement.
     */
    fun loadDrawable(
        resourceIdName: String,
        densityName: String,
        defaultDrawable: Drawable,
        onDrawableReplaced: () -> Unit,
    ): Drawable?

    fun applyDensity(drawable: Drawable, resourceIdName: String, densityName: String): Drawable?

    fun getLocalizedString(language: String, resourceIdName: String): String?

    fun getPluralString(language: String, rule: PluralRules, resourceIdName: String, quantity: Int): String?
}
