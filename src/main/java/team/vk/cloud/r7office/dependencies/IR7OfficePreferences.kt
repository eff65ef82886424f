/*
 * Supplies user settings and session data, such as email, platform id, API version and edit mode,
 * and refreshes the auth token by suspending.
 */
package team.vk.cloud.r7office.dependencies

interface IR7OfficePreferences {

    fun getIsEditMode(): Boolean
    val isTooltipShown: Boolean

    fun getUserType(): String
    /**
     * Suspends while fetching a new token.
     */
    suspend fun refreshAuthToken(): String

    fun getUserEmail(): String

    fun getPlatformId(): String

    fun getLanguage(): String

    fun getApiVersion(): Int

    fun getIsCacheEnabled(): Boolean

    fun getLastSyncTime(): Long
}
