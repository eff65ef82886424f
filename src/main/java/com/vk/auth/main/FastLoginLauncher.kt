/*
 * Shows fast-login accounts built from JalsaVelInfo entries together with an icon, and reports
 * back through FastLoginCallback.
 */
package com.vk.auth.main

import android.content.Context
import android.graphics.Bitmap
import com.vk.jalsavel.JalsaVelInfo

public interface FastLoginLauncher {

    public fun showFastLoginUsers(
        context: Context,
        users: List<JalsaVelInfo>,
        callback: FastLoginCallback,
        vkIcon: Bitmap
    )
}
