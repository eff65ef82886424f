/*
 * Picks the layout resource for a user row: the tablet layout on tablets, the phone layout on
 * other devices.
 */
package com.vk.auth.ui.fastlogin

import android.view.ViewGroup
import com.vk.superapp.ui.DeviceTypeHelper
import resources.LayoutIds

internal fun getLayoutRes(group: ViewGroup): Int {
    val context = group.context
    return if (DeviceTypeHelper.isTablet(context)) {
        LayoutIds.fastLoginTablet
    } else {
        LayoutIds.fastLoginPhone
    }
}
