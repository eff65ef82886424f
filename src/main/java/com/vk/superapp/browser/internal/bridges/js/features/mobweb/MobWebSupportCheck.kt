package com.vk.superapp.browser.internal.bridges.js.features.mobweb

import com.vk.superapp.bridges.SuperAppBridge

internal object MobWebSupportCheck : () -> Boolean {
    // Always reports the feature as unsupported.
    override fun invoke(): Boolean {
        // Only fetches the config and ignores it; the feature is always reported as unsupported.
        SuperAppBridge.getConfig()
        return false
    }
}
