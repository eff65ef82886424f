/*
 * Disposable effect result that clears the tabs' content shadows by setting them to null when
 * disposed.
 */
package com.vk.core.view.components.topbar

import androidx.compose.runtime.DisposableEffectResult
import com.vk.core.view.components.tabs.VkTabs

public class ContentShadowsEffect(private val tabs: VkTabs) : DisposableEffectResult {
    override fun dispose() {
        tabs.contentShadows = null
    }
}
