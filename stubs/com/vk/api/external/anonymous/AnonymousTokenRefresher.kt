// Stand-in for the VK API SDK's anonymous-token refresher (com.vk.api.external.anonymous): no VK API stands behind it,
// so there is no token to wait for and none can be fetched again.
package com.vk.api.external.anonymous

import com.vk.api.sdk.N_2

class AnonymousTokenRefresher(val manager: N_2) {

    /** Runs before each attempt of a call; no token refresh can be under way here. */
    fun b() {}

    /** Fetches a new anonymous token after the old one [expired] or was refused. */
    fun f(expired: Boolean, token: String?) {
        throw UnsupportedOperationException("no VK API behind this stand-in")
    }
}
