package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.bridges.SuperappBridges

// The host bridge is queried, but menu actions are never reported as supported.
internal fun isSupported(): Boolean {
    // This property read has no effect on the result, which is fixed at false.
    SuperappBridges.superappHostBridge
    return false
}
