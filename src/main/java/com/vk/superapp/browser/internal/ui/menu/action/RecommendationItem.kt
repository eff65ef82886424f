/*
 * Models entries of the recommendations list: an entry wraps one app, and Empty is the single
 * placeholder entry.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.external.miniapp.net.app.WebApiApplication

sealed class RecommendationItem {
    data class Recommendation(val webApp: WebApiApplication) : RecommendationItem() {
        /**
         * Computed once on first access, using the icon size picked for a 56 dp width.
         */
        val photoUrl: String by lazy { webApp.icon.getSizeForWidth(Screen.dp(56)).url }
        val title
            get() = webApp.title
    }

    object Empty : RecommendationItem()
}
