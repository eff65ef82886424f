/*
 * Defines an unscoped DI component that supplies a QR fragment. The factory ignores its argument
 * and always returns STUB.
 */
package com.vk.qr.rustore.api

import androidx.fragment.app.Fragment
import com.vk.di.component.DiUnscopedComponent
import di.component.provider.UnscopedComponentFactory

interface VkRustoreQrComponent : DiUnscopedComponent {

    companion object {

        val factory = UnscopedComponentFactory { _ -> STUB }

        val STUB: VkRustoreQrComponent =
            object : VkRustoreQrComponent {

                // Any call on STUB fails, so callers get an IllegalStateException rather than a
                // fragment.
                override fun getFragment(): Fragment {
                    throw IllegalStateException("Модуль :sdk:sak:qr-rustore:impl не подключен")
                }
            }

    }

    fun getFragment(): Fragment

}
