package vkidapi

import kotlinx.serialization.Serializable

/**
 * Answer of the silent grey login: the redirect address whose query carries the token and login.
 */
@Serializable
data class GrayAuthResponse(val headers: Headers) {

    @Serializable
    data class Headers(val location: String)
}
