/*
 * A ScreenManager whose screens are the given conditions, all registered at construction. Lookup
 * by name is delegated to findScreen.
 */
package ru.pelraro.cloud.ui.promo

import android.content.Context
import android.os.Bundle
import screens.ScreenManager

class PromoOpenScreen(conditions: Set<ScreenManager.PromoScreen<String>>) :
    ScreenManager<String>() {
    init {
        for (it in conditions) {
            addScreen(it)
        }
    }

    /**
     * Returns the screen that was opened, or null when no screen matched and nothing was opened.
     */
    fun open(value: String, context: Context, args: Bundle): ScreenManager.PromoScreen<String>? =
        findScreen(value)?.apply {
            open(value, context, args)
        }

    /**
     * Looks up a screen without opening it.
     */
    fun findCondition(value: String): ScreenManager.PromoScreen<String>? = findScreen(value)
}
