// Stand-in for the VK API SDK's VkApiConfig host accessors (com.vk.api.sdk): the site domain that links and
// certificate pins are built on, read from (and set into) the hosts VKApiConfig.N holds (empty until the app sets them).
package com.vk.api.sdk

object VkApiConfig {

    /** The site host that profile, FAQ, privacy and terms links are built on. */
    @JvmStatic
    fun getHost(): String = VKApiConfig.N.domain

    /** Replaces the site host (the domain links and the API host are built on); hostconfig.HostManager applies a saved one. */
    @JvmStatic
    fun setHost(host: String) {
        VKApiConfig.N.domain = host
    }

    /** The default domain the certificate pins are kept for. */
    @JvmStatic
    fun getDefaultDomain(): String = VKApiConfig.N.domain
}
