package ru.pelraro.id.core.settings.data.local

/**
 * Settings the sign-in widgets change while the process runs; [get] returns the one instance.
 * Kept in memory only.
 */
class MailIdSettingsHolder private constructor() {

    /** The last state of a password field's show/hide toggle; hidden until it is first changed. */
    @Volatile
    var isPasswordVisible: Boolean = false
        private set

    fun onPasswordVisibilityChanged(visible: Boolean) {
        isPasswordVisible = visible
    }

    companion object {
        private val instance = MailIdSettingsHolder()

        @JvmStatic
        fun get(): MailIdSettingsHolder = instance
    }
}
