/*
 * Holds the found fast-login accounts, a multi-account flag and a loading flag.
 */
package com.vk.mail.auth.impl.feature.vkid.vkfastlogin

import com.vk.jalsavel.JalsaVelInfo

data class VkFastLoginState(
    val jalsaVelInfo: List<JalsaVelInfo>? = null,
    val hasMultiAccount: Boolean = false,
    val isLoading: Boolean = false
)
