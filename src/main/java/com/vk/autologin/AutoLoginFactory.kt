/*
 * Builds one auto-login service from an activity, callback, UI type and optional payload; the stub
 * instance fails on every create call.
 */
package com.vk.autologin

import android.app.Activity
import android.os.Bundle

public interface AutoLoginFactory {
    public fun create(
        activity: Activity,
        callback: VkAutoLoginCallback,
        type: VkAutoLoginUI,
        payload: Bundle?
    ): AutoLoginService

    public companion object {
        public val stub: AutoLoginFactory = object : AutoLoginFactory {
            override fun create(
                activity: Activity,
                callback: VkAutoLoginCallback,
                type: VkAutoLoginUI,
                payload: Bundle?
            ): AutoLoginService {
                // Throws instead of returning a service, so a real factory must be supplied before
                // any start.
                throw NotImplementedError("For use need to connect autologin-impl module")
            }
        }
    }
}
