package ru.pelraro.cloud.ui.common.compose.promosplash.abtest

import java.io.Serializable

import config.Configurable

/**
 * @property SUBSCRIPTION_NOT_EXPIRED_YET - сплэш, отображаемый пользователю, у которого подписка ещё не истекла
 * @property SUBSCRIPTION_EXPIRED - сплэш, отображаемый пользователя, у которого подписка уже истекла
 */

enum class PromoSplashType: Configurable, Serializable {

    /**
     * Enums serialize by constant name, not position, so reordering is harmless, but renaming a
     * constant makes stored values unreadable.
     */
    SUBSCRIPTION_NOT_EXPIRED_YET,

    SUBSCRIPTION_EXPIRED;

    /**
     * Enum serialization ignores serialVersionUID, so this value has no effect.
     */
    internal companion object {
        const val serialVersionUID = 1L
    }
}
