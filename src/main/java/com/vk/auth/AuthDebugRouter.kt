package com.vk.auth

import android.content.Context

/**
 * Opens the auth debug screen. Its one user, auth.debug.ThrottledAuthDebugRouter, both implements and wraps it.
 */
interface AuthDebugRouter {
    fun openDebugScreen(context: Context)
}
