package team.vk.cloud.qualeza.data

/**
 * Every setting is read through a getter: the feature flags and the localized texts of the trash
 * bin's safe (its footer button and snackbars).
 */
interface QualeZaRemoteConfig {

    fun getClearErrorText(): String
    fun getClearFinishedText(): String
    fun getFreeSpaceHint(): String
    fun isApiSecure(): Boolean
    fun getRestoreSuccessText(): String
    fun getSaveSuccessText(): String
    fun isApiCached(): Boolean
    fun getClearSafeText(): String
    fun getRestoreFinishedText(): String
    fun isEnabled(): Boolean
    fun isApiDebug(): Boolean
    fun isApiLogged(): Boolean
}
