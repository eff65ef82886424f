/*
 * Picks the scope row layout: the wide variant on tablets, the standard one otherwise.
 */
package com.vk.auth.ui.consent

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.vk.superapp.ui.DeviceTypeHelper
import g8.LayoutIds

@LayoutRes
fun ViewGroup.layoutFor(): Int = if (DeviceTypeHelper.isTablet(context)) {
    LayoutIds.scopeItemWide
} else {
    LayoutIds.scopeItem
}
