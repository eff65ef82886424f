/*
 * Runs auto-login sessions for a single callback: each start cancels the previous session, then
 * creates and starts a new one through a factory resolved from the DI component.
 */
package com.vk.autologin

import android.app.Activity
import com.vk.autologin.di.AutoLoginComponentKey
import com.vk.di.ComponentLocator
import app.di.context.DiContextFactory

/**
 * API для автологина.
 *
 * @param callback Коллбэк для получения различных состояний автологина
 */
class VkAutoLogin(private val callback: VkAutoLoginCallback) {

    private var currentSession: AutoLoginSession? = null
    /**
     * Resolved on the first startAutoLogin call and cached for every later one.
     */
    private val autoLoginService: Lazy<AutoLoginFactory> = lazy(AutoLoginServiceLocator)

    /**
     * Запустить процесс автологина с указанием типа UI автологина [VkAutoLoginUI]
     */
     fun startAutoLogin(activity: Activity, type: VkAutoLoginUI) {
        // Only the newest session stays referenced, so the old one is cancelled before it is
        // replaced.
        currentSession?.cancel()
        currentSession = autoLoginService.value.create(activity, callback, type)
        currentSession?.start()
    }

    private object AutoLoginServiceLocator : () -> AutoLoginFactory {
        override fun invoke(): AutoLoginFactory {
            return ComponentLocator
                .locate(
                    DiContextFactory.create(ConfigItem()),
                    AutoLoginComponentKey::class
                )
                .factory()
        }
    }
}
