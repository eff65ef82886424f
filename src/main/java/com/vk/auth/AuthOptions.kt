package com.vk.auth

import android.content.Context

/** Another way to sign in that the client offers beside the library's screens. */
interface AuthOptions {

    /** Starts that sign-in. */
    fun launch(context: Context)
}
