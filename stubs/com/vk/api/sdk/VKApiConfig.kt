// Stand-in for the VK API SDK's VKApiConfig (com.vk.api.sdk): the API client's settings as the app builds them
// (VkClientAuthLib.createApiConfig), copies them with changes (SocialAuthSdk: app id, logger, client secret) and reads
// them back (app id, key-value storage, API version q0), the builder the auth library changes them with (a(), its
// members b..g keep each value given), and N, the SDK's host defaults (kept under the names the app's code calls).
// No host is built in: the app sets them.
package com.vk.api.sdk

import android.content.Context
import com.vk.api.external.anonymous.c_2
import com.vk.auth.api.AuthApiConfigFactory
import com.vk.api.sdk.utils.log.Logger

data class VKApiConfig(
    val context: Context,
    val appId: Int,
    val validationHandler: P_2,
    val getDeviceName: Lazy<String>,
    val version: String,
    val logger: Logger,
    val apiHostProvider: () -> String,
    val langProvider: () -> String,
    val keyValueStorage: KeyStoreValueStorage,
    val sessionUidProvider: () -> String?,
    val getAnonymousApi: Lazy<c_2>,
    /** The auth sources (auth.AuthSources) the app hands over; the stand-in only keeps them. */
    val authSources: Lazy<Any>,
    /** The app's client secret; empty unless the app sets it. */
    val clientSecret: String = "",
    /** The HTTP client provider the API calls and the network policy work with. */
    val okHttpProvider: OkHttpProvider = OkHttpProvider.Default(),
    /** The client key the auth library sets (d). */
    val clientKey: String = "",
    /** The device id the auth library sets (e). */
    val deviceId: String = "",
    /** The OAuth client secret the auth library sets (f) and reads back (q). */
    val oauthClientSecret: String? = null,
    /** The API config factory the auth library sets (g). */
    val apiConfigFactory: AuthApiConfigFactory? = null,
    /** The groups info the config was given (G); none unless set. */
    val groupsInfo: Any? = null,
) {

    /** A builder starting from these settings (a). */
    fun a(): Builder = Builder(this)

    /** The OAuth client secret, when one is set. */
    fun q(): Lazy<String>? = oauthClientSecret?.let { lazyOf(it) }

    /** The SDK API secret: the app's client secret. */
    fun s(): Lazy<String> = lazyOf(clientSecret)

    /** The groups info the config was given. */
    fun G(): Any? = groupsInfo

    /** The API config itself, as the silent sign-in client applies it. */
    fun j(): VKApiConfig = this

    /** Changes the settings one by one; a() builds the config. */
    class Builder(private var config: VKApiConfig) {
        fun a(): VKApiConfig = config

        fun b(apiHostProvider: () -> String) = apply { config = config.copy(apiHostProvider = apiHostProvider) }

        fun c(appId: Int) = apply { config = config.copy(appId = appId) }

        fun d(clientKey: String) = apply { config = config.copy(clientKey = clientKey) }

        fun e(deviceId: String) = apply { config = config.copy(deviceId = deviceId) }

        fun f(oauthClientSecret: String?) = apply { config = config.copy(oauthClientSecret = oauthClientSecret) }

        fun g(apiConfigFactory: AuthApiConfigFactory) = apply { config = config.copy(apiConfigFactory = apiConfigFactory) }
    }

    /** The API version requests are made with. */
    fun q0(): String = version

    /** The language requests are made in ([langProvider]). */
    fun Z(): String = langProvider()

    object N {
        /** Default API host. */
        @Volatile var apiHost: String = ""

        /** API host the network policy starts from and always trusts. */
        @Volatile var defaultApiHost: String = ""

        /** Base domain ("api." + it is an API host). */
        @Volatile var domain: String = ""

        /** OAuth host. */
        @Volatile var oauthHost: String = ""

        fun a(): String = apiHost
        fun b(): String = defaultApiHost
        fun d(): String = domain
        fun f(): String = oauthHost

        /** VK UI (mini-app) host, the fallback of the auth config's own vkUiHost (VkClientAuthLib.getVkUiHost). */
        @Volatile var vkUiHost: String = ""

        fun h(): String = vkUiHost
    }
}
