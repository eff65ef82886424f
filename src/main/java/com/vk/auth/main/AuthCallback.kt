package com.vk.auth.main

/** A flow callback that also hears when the user leaves an access check. */
interface AuthCallback : AuthFlowCallbacks {
    fun onAccessCheckCancelled() {}
}
