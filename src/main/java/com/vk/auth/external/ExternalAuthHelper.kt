package com.vk.auth.external

import android.content.Context

/** Set on the silent sign-in client when external service auth is on (see VkExternalServiceAuthMethod). */
class ExternalAuthHelper(context: Context) {
    val context: Context = context.applicationContext
}
