package team.vk.cloud.qualeza.data

/**
 * Every setting is read through a getter, including timeout and retry policy, which arrive as
 * strings and need parsing by the caller.
 */
interface QualeZaRemoteConfig {

    fun getApiHost(): String
    fun getApiPath(): String
    fun getApiVersion(): String
    fun isApiSecure(): Boolean
    fun getApiKey(): String
    fun getApiRegion(): String
    fun isApiCached(): Boolean
    fun getApiTimeout(): String
    fun getApiRetryPolicy(): String
    fun isEnabled(): Boolean
    fun isApiDebug(): Boolean
    fun isApiLogged(): Boolean
}
