package com.vk.confirmaccount.api.di

import android.content.Context
import android.content.Intent
import com.vk.di.component.DiUnscopedComponent
import di.component.provider.UnscopedComponentFactory
import di.component.provider.UnscopedComponentProvider

/**
 * Компонент feature:confirmaccount.
 */
interface ConfirmAccountComponent : DiUnscopedComponent {

    companion object {

        /**
         * A getter, so each read returns a new object.
         */
        val STUB: ConfirmAccountComponent
            get() = object : ConfirmAccountComponent {
                // Returns an empty Intent, with no component or action, whatever the arguments.
                override fun createConfirmAccountIntent(
                    context: Context,
                    url: String,
                    app2appUrls: List<String>,
                ): Intent = Intent()
            }

        /**
         * The factory ignores the provider and always yields the stub, so intents built through it
         * launch nothing.
         */
        fun factory() = object : UnscopedComponentFactory<ConfirmAccountComponent> {
            override fun create(provider: UnscopedComponentProvider) = STUB
        }
    }

    /**
     * Создаёт [Intent] для показа экрана подтверждения аккаунта.
     *
     * @param context для создания [Intent].
     * @param url адрес для экрана подтверждения.
     * @param app2appUrls – адреса приложений для запуска через app2app сценарий.
     */
    fun createConfirmAccountIntent(
        context: Context,
        url: String,
        app2appUrls: List<String>,
    ): Intent
}
