package settings

/**
 * Settings of the SDK core that the host app shares; [isEnabled] tells whether the captcha the API
 * asks for may be shown to the user (the app has no switch for it, so it always may).
 */
class CoreSettings private constructor() {

    fun isEnabled(): Boolean = true

    companion object {
        private val instance = CoreSettings()

        @JvmStatic
        fun getInstance(): CoreSettings = instance
    }
}
