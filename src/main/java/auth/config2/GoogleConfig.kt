package auth.config2

/** Google sign-in: whether the native flow is used rather than the web one. */
data class GoogleConfig(
    private val nativeAuthEnabled: Boolean = false,
) {
    fun isNativeAuthEnabled(): Boolean = nativeAuthEnabled
}
