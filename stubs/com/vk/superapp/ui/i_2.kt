// Stand-in for the VK super-app kit's device-type check (whether the screen is laid out for a tablet).
package com.vk.superapp.ui

import android.content.Context

class i_2 {
    companion object a {
        /** True on a tablet. */
        @JvmStatic
        fun b(context: Context): Boolean = DeviceTypeHelper.isTablet(context)
    }
}
