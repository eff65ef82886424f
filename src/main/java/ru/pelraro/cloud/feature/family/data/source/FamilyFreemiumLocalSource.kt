package ru.pelraro.cloud.feature.family.data.source

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

/**
 * Локальный источник данных для Freemium подписки.
 * Работает через [Preferences].
 */
class FamilyFreemiumLocalSource @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
) {

    /**
     * Признак активной Freemium подписки.
     */
    val isFreemiumActive: Boolean
        get() = preferencesProvider.get().isFreemiumActive

    /**
     * Дата истечения Freemium подписки.
     */
    val freemiumExpiry: Long
        get() = preferencesProvider.get().freemiumExpiry

    /**
     * Конец пробного периода.
     */
    val freemiumTrialEnd: Long
        get() = preferencesProvider.get().freemiumTrialEnd

    /**
     * Email текущего пользователя.
     */
    val userEmail: String
        get() = preferencesProvider.get().userEmail

    /**
     * Сохраняет дату истечения Freemium подписки.
     */
    fun setFreemiumExpiry(value: Long) {
        // Each setter fetches Preferences from the provider at call time, so writes go to whatever
        // instance the provider currently returns rather than one captured at construction.
        preferencesProvider.get().setFreemiumExpiry(value)
    }

    /**
     * Stored as a Long alongside the expiry; this class does no validation, so any value,
     * including zero or negative, is written as given.
     */
    fun setFreemiumTrialEnd(value: Long) {
        preferencesProvider.get().setFreemiumTrialEnd(value)
    }

    /**
     * Only the flag is written here; expiry and trial end are left unchanged and must be set
     * separately.
     */
    fun setFreemiumActive(value: Boolean) {
        preferencesProvider.get().setFreemiumActive(value)
    }
}
