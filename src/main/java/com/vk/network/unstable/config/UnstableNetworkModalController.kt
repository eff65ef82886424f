/*
 * Shows a modal on an activity with chosen dismissibility and theme, or dismisses it.
 */
package com.vk.network.unstable.config

import android.app.Activity

public interface UnstableNetworkModalController {
    public fun show(activity: Activity, isDismissable: Boolean, isDarkTheme: Boolean)
    public fun dismiss(activity: Activity)
}
