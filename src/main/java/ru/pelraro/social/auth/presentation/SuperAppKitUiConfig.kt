/*
 * Process-wide holder for auth UI settings and one cached UI delegate. Icon values and the
 * custom-icon flag are plain fields, read only when the delegate is first built.
 */
package ru.pelraro.social.auth.presentation

import V8.c_2
import V8.i_2
import androidx.annotation.DrawableRes
import com.vk.auth.main.CustomAuthUiDelegate
import com.vk.auth.main.VkClientUiInfo

internal object SuperAppKitUiConfig {

    private var cachedUiInfo: i_2? = null
    private var useCustomIcons = false
    /**
     * Zero until setCustomIcons runs; read only when the custom-icon flag is set.
     */
    @DrawableRes private var lightIcon: Int = 0
    @DrawableRes private var darkIcon: Int = 0

    fun getOrCreateUi(uiInfo: VkClientUiInfo): CustomAuthUiDelegate {
        // The first delegate built is reused; later calls ignore their uiInfo, and icon or flag
        // changes do not affect it.
        return cachedUiInfo
            ?: i_2(uiInfo, false,
                if (useCustomIcons) c_2.b_2(lightIcon, darkIcon) else c_2.a_2).also {
                cachedUiInfo = it
            }
    }

    fun setUseCustomIcons(value: Boolean) {
        useCustomIcons = value
    }

    fun setCustomIcons(@DrawableRes icCustomVkIdLight: Int, @DrawableRes icCustomVkIdDark: Int) {
        lightIcon = icCustomVkIdLight
        darkIcon = icCustomVkIdDark
    }

}
