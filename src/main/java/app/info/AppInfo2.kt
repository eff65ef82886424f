package app.info

interface AppInfo2 {

    fun getAppName(): String? = null

    fun getAppVersion(): String? = null

    fun getBuildNumber(): String? = null

    fun getDeviceId(): String? = null

    fun getInstallerId(): String? = null

    fun getSignature(): String? = null

    fun getSdkVersion(): String? = null

    fun getChannel(): String? = null

    /**
     * The only member without a default; every other value falls back to null.
     */
    fun getPackageName(): String
}
