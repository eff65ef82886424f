/*
 * Wraps a VkAutoLoginCallback so that every result is delivered on the UI thread, whatever thread
 * the auto-login flow reports from.
 */
package com.vk.autologin.internal

import com.vk.autologin.VkAutoLoginCallback
import com.vk.superapp.core.utils.ThreadUtils

internal class AutoLoginCallbackDecorator(
    autoLoginCallback: VkAutoLoginCallback
) : VkAutoLoginCallback {

    private val callback: VkAutoLoginCallback = autoLoginCallback

    override fun onResult(state: VkAutoLoginCallback.CallbackState) {
        ThreadUtils.runOnUiThread {
            callback.onResult(state)
        }
    }
}
