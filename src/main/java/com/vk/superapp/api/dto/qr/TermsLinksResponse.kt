package com.vk.superapp.api.dto.qr

/**
 * A terms document of the client: its title and link.
 */
data class TermsLinksResponse(
    val name: String,
    val uri: String
)
