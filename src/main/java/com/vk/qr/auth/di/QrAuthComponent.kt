/*
 * Declares a scoped DI component that hands out a QR-auth popup launcher. Its factory returns one
 * shared stub whose launcher only ever reports that no popup was opened.
 */
package com.vk.qr.auth.di

import androidx.fragment.app.FragmentManager
import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import app.auth.qr.QrAuthPopupLauncher
import di.scope.ComponentKey

interface QrAuthComponent : DiScopedComponent<ComponentKey> {

    /**
     * Обработчик, открывающий попап QR-авторизации, если это возможно.
     */
    fun getFragmentHandler(): QrAuthPopupLauncher

    companion object {

        /**
         * Both factory arguments are ignored, so every scope key receives the same STUB instance.
         */
        val factory = ScopedComponentFactory<QrAuthComponent, ComponentKey> { _, _ -> STUB }

        // Заглушка: попап никогда не открывается
        private val STUB =
            object : QrAuthComponent {
                private val handler = object : QrAuthPopupLauncher {
                    override fun openQrAuthPopupIfPossible(
                        fm: FragmentManager,
                        shouldUpscaleFonts: Boolean,
                    ): Boolean {
                        // The fragment manager and font flag are unused, and false tells callers
                        // nothing was shown.
                        return false
                    }
                }

                override fun getFragmentHandler() = handler
            }

    }

}
