package authflags

/**
 * The auth library's feature flags, set once at its start from the client's config, and whether
 * sign-in through the OAuth services is on.
 */
object AuthFlags {

    @Volatile
    private var flags: Map<String, Boolean> = emptyMap()

    @Volatile
    private var oAuthEnabled: Boolean = false

    fun init(flags: Map<String, Boolean>) {
        this.flags = flags
    }

    fun setOAuthEnabled(enabled: Boolean) {
        oAuthEnabled = enabled
    }
}
