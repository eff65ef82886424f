// Stand-in for the VK API SDK's VKApiConfig (com.vk.api.sdk): the API client's settings, which the app's code only
// passes along, and N, the SDK's host defaults (kept under the names the app's code calls). No host is built in:
// the app sets them.
package com.vk.api.sdk

class VKApiConfig {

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
    }
}
