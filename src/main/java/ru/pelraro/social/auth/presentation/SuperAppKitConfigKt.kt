/*
 * Builder extension that sets the shared UI state and the builder together. It stores the icons,
 * gets the cached or new delegate, and hands the client UI info and that delegate to the builder.
 */
package ru.pelraro.social.auth.presentation

import androidx.annotation.DrawableRes
import com.vk.auth.main.VkClientUiInfo
import com.vk.superapp.SuperappKitConfig

internal fun SuperappKitConfig.Builder.applyUiConfig(uiInfo: VkClientUiInfo, @DrawableRes customVkIdLightIcon: Int, @DrawableRes customVkIdDarkIcon: Int) {
    SuperAppKitUiConfig.apply {
        // Icons are stored before getOrCreateUi, so a delegate built here for the first time picks
        // them up.
        setCustomIcons(customVkIdLightIcon, customVkIdDarkIcon)
        val ui = getOrCreateUi(uiInfo)
        setClientUiInfo(uiInfo)
        setAuthUiManager(ui)
    }
}
