// Stand-in for the VK ID auth library's registration-funnel events of the fast sign-in button (minified S_2 and its
// members A0, B0, C0, D0, E0, z0, and the instance a with S0, V, n3, v1, as the callers name them). The events go to VK statistics; no VK API stands behind this
// stand-in, so nothing is sent.
package com.vk.registration.funnels

object S_2 {
    fun A0() {}

    fun B0() {}

    fun C0() {}

    fun D0() {}

    fun E0() {}

    fun z0() {}

    /** The funnel's instance, as the sign-in flows reach it. */
    @JvmField
    val a: Funnel = Funnel()

    class Funnel {
        fun S0() {}

        fun V() {}

        fun n3() {}

        fun v1() {}
    }
}
