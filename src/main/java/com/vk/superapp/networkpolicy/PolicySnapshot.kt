/*
 * Policy snapshot: revision and apiEndpoint are required, the rest have defaults.
 */
package com.vk.superapp.networkpolicy

data class PolicySnapshot(
    val revision: Long,
    val apiEndpoint: String,
    val staticHost: String? = null,
    val trustAnchorsPem: Set<String> = emptySet(),
    val embeddedFallback: Boolean = false
)
