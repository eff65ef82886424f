package com.vk.auth.utils

/** Builds the address of the account page on the given VK UI host (the pages of [VkPassportPage] lie under it). */
object AccountUrlBuilder {
    fun build(host: String): String = "https://$host/account"
}
