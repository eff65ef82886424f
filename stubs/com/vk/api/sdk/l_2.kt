// Stand-in for the VK API SDK's global instance (com.vk.api.sdk; the name l_2 and members l, j, o, h are the ones the
// app's code uses): keeps the API config and the credentials the app hands it. No API client is built on them.
package com.vk.api.sdk

import com.vk.dto.common.id.UserId

object l_2 {
    @Volatile
    var config: VKApiConfig? = null
        private set

    @Volatile
    var credentials: List<ApiCall> = emptyList()
        private set

    /** Takes the API config the app built. */
    fun l(config: VKApiConfig) {
        this.config = config
    }

    /** One user's credentials. */
    fun j(credentials: ApiCall) {
        this.credentials = listOf(credentials)
    }

    /** The credentials of every signed-in user. */
    fun o(credentials: List<ApiCall>) {
        this.credentials = credentials
    }

    /** The user of the credentials it keeps (the first one's), or no user when it keeps none. */
    fun h(): UserId = credentials.firstOrNull()?.userId ?: UserId.DEFAULT
}
