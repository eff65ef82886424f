/*
 * Each create call builds a new AutoLoginServiceImpl, whose state handling begins only when start
 * is called.
 */
package com.vk.autologin

import android.app.Activity
import android.os.Bundle

public class DefaultAutoLoginFactory : AutoLoginFactory {
    override fun create(
        activity: Activity,
        callback: VkAutoLoginCallback,
        type: VkAutoLoginUI,
        payload: Bundle?
    ): AutoLoginService = AutoLoginServiceImpl(activity, callback, type, payload)
}
