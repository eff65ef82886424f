package team.vk.cloud.synolio.user

/**
 * User status provider provides data about user's subscription for other Synolio sub-modules.
 * Developers can define any data they need having searched it in Settings storage.
 */
interface SynolioUserStatusProvider {
    /**
     * returns true if unlimited upload is available for user
     */
    fun isUnlimitedUploadAvailable(): Boolean

    /**
     * returns true if user has paid
     */
    fun isUserPaid(): Boolean

    /**
     * returns true if user is corp
     */
    fun isCorpUser(): Boolean

    /**
     * returns true if user account is biz type
     */
    fun isUserBiz(): Boolean

    /**
     * returns true if user was paid
     */
    fun wasPaidUser(): Boolean

    /**
     * returns true if ads switch is on
     */
    @Throws(InterruptedException::class)
    fun isAdsEnabled(): Boolean

    /**
     * returns true if auto upload feature is enabled
     */
    fun isAutoUploadEnabled(): Boolean

    /**
     * returns true if user uses any billing (even partner billing)
     */
    fun isWebBillingOn(): Boolean

    /**
     * returns true if user opened the app for the first time
     */
    fun skipFirstLaunch(): Boolean

    /**
     * returns true if user is authorized from social log in
     */
    fun isSocialUser(): Boolean

    /**
     * get value by it's type in AppSettings
     * @param key - const value with any key that will be provided in AppSettings
     * @param getDefaultVal - default val that will be returned if no value is provided by key
     */
    @Throws(InterruptedException::class)
    fun getBooleanByTypeOrElse(key: String, getDefaultVal: () -> Boolean): Boolean

    /**
     * get value by it's type in AppSettings
     * @param key - const value with any key that will be provided in AppSettings
     * @param getDefaultVal - default val that will be returned if no value is provided by key
     */
    fun getStringByTypeOrElse(key: String, getDefaultVal: () -> String): String
}
