package com.vk.auth.main

import android.graphics.drawable.Drawable

/** How the client's brand is shown on the sign-in screens: its logo and its name. */
interface AuthBrandingInfo {

    fun getLogo(): Drawable?

    fun getAppName(): String
}
