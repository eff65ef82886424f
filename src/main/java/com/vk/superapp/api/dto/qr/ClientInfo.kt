package com.vk.superapp.api.dto.qr

import com.vk.superapp.api.dto.auth.VkAuthAppScope

/**
 * The client asking for the auth. scopes and termsLinks stay null when the reply has none.
 */
data class ClientInfo(
    val clientId: Int,
    val name: String,
    val clientRef: String?,
    val isVerified: Boolean,
    val scopes: List<VkAuthAppScope>?,
    val termsLinks: List<TermsLinksResponse>?
)
