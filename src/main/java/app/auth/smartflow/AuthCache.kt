package app.auth.smartflow

/**
 * In-memory cache for auth data after validate_account.
 * Entries are valid until the timer from the next step's max options runs out.
 */
internal object AuthCache {
    
    data class CachedAuthData(
        val login: String,
        val authBySmartflowData: AuthBySmartflowData,
        val timerEndTimestamp: Long,
        val maxMessengerHash: String? = null,
        val maxMessengerPhoneMask: String? = null,
        val maxMessengerOpenLink: String? = null,
        val maxOtpCodeLength: Int? = null,
        val maxOtpCodePhoneMask: String? = null,
        val maxOtpCodeOpenLink: String? = null
    )
    
    /**
     * Holds at most one entry; caching for a new login replaces the previous one.
     */
    private var cachedData: CachedAuthData? = null
    
    /**
     * Cache auth data after successful validate_account.
     *
     * IMPORTANT: we only cache [timerEndTimestamp] computed from the timer provided in [maxOptions].
     */
    fun cacheAuthData(
        login: String,
        authBySmartflowData: AuthBySmartflowData
    ) {
        // Seconds from maxOptions become an absolute deadline, e.g. 60 gives now plus 60000 ms.
        // With no timer the deadline is 0, so the entry is already expired on the next read.
        val timerEndTimestamp = authBySmartflowData.nextStep.maxOptions?.ttl?.toLong()
            ?.let { System.currentTimeMillis() + it * 1000 }
            ?: 0L
        
        // Replacing the whole entry drops any max messenger and OTP fields set for the previous
        // data.
        cachedData = CachedAuthData(
            login = login,
            authBySmartflowData = authBySmartflowData,
            timerEndTimestamp = timerEndTimestamp
        )
    }
    
    /**
     * Update max messenger parameters
     */
    fun updateMaxMessenger(
        login: String,
        maxMessengerHash: String,
        phoneMask: String,
        maxMessengerOpenLink: String?
    ) {
        val cached = cachedData ?: return
        // Updates for a different login are ignored instead of overwriting another user's entry.
        if (cached.login != login) return
        
        cachedData = cached.copy(
            maxMessengerHash = maxMessengerHash,
            maxMessengerPhoneMask = phoneMask,
            maxMessengerOpenLink = maxMessengerOpenLink
        )
    }
    
    /**
     * Update max OTP parameters
     */
    fun updateMaxOtp(
        login: String,
        codeLength: Int,
        phoneMask: String,
        maxMessengerOpenLink: String?
    ) {
        val cached = cachedData ?: return
        if (cached.login != login) return
        
        // Expiry is not checked here, so an expired entry can still be updated until the next read
        // clears it.
        cachedData = cached.copy(
            maxOtpCodeLength = codeLength,
            maxOtpCodePhoneMask = phoneMask,
            maxOtpCodeOpenLink = maxMessengerOpenLink
        )
    }
    
    /**
     * Get cached data if valid (not expired and login matches).
     * Returns null if invalid or expired.
     */
    fun getCachedAuthData(login: String): CachedAuthData? {
        val cached = cachedData ?: return null
        
        if (cached.login != login) {
            return null
        }
        
        // Expired entries are removed on read, so a later update for the same login finds nothing.
        if (System.currentTimeMillis() >= cached.timerEndTimestamp) {
            cachedData = null
            return null
        }
        
        return cached
    }
    
    /**
     * Clear cache
     */
    fun clear() {
        cachedData = null
    }
}
