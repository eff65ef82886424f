package team.vk.cloud.r7office.dependencies

interface IR7OfficePreferences {

    fun getIsEditMode(): Boolean
    val isTooltipShown: Boolean

    fun getAuthToken(): String
    /**
     * Suspends while fetching a new token, unlike getAuthToken, which returns the stored value at
     * once.
     */
    suspend fun refreshAuthToken(): String

    fun getUserEmail(): String

    fun getPlatformId(): String

    fun getLanguage(): String

    fun getApiVersion(): Int

    fun getIsCacheEnabled(): Boolean

    fun getLastSyncTime(): Long
}
