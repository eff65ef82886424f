// Stand-in for the VK API SDK's host holder (com.vk.api.sdk; the name V_2 and members a, b, c are the ones the app's callers
// use): the web host the API calls go to, and whether it is still the default one.
package com.vk.api.sdk

import com.vk.superapp.api.core.SuperappApiCore

object V_2 {

    /** The domain the API core starts with until another one is set. */
    private const val DEFAULT_WEB_HOST = "portal.example"

    @JvmField
    val a: V_2 = this

    /** The web host, e.g. for https://HOST/... links. */
    @JvmStatic
    fun b(): String = SuperappApiCore.getWebHost()

    /** True while the web host is the default one. */
    @JvmStatic
    fun c(): Boolean = b() == DEFAULT_WEB_HOST
}
