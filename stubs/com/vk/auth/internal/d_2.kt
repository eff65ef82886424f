// Stand-in for the VK ID auth library's holder of the client's sign-in look and instance (minified d_2, a_2 and a,
// as the callers name them): no look is handed to the library here, so no logo picture is given;
// the instance keeps the libverify service a flow reports.
package com.vk.auth.internal

import android.content.Context
import android.graphics.drawable.Drawable

object d_2 {

    private val look = a_2()

    /** The library's instance as the sign-in flows reach it. */
    @JvmField
    val a: Instance = Instance()

    class Instance {
        private val libverifyServices = LibverifyServices()

        /** The libverify services the sign-in flows report. */
        fun s(): LibverifyServices = libverifyServices
    }

    /** Keeps the libverify service the current sign-in flow reported last. */
    class LibverifyServices {
        var current: com.vk.auth.main.VkClientLibverifyInfo.Service? = null
            private set

        fun b(service: com.vk.auth.main.VkClientLibverifyInfo.Service) {
            current = service
        }
    }

    @JvmStatic
    fun A(): a_2 = look

    open class a_2 {
        /** The logo shown on the sign-in screens and notices, built on [context]. */
        open fun c(context: Context): Drawable? = null
    }
}
