package ru.pelraro.cloud.net.base

import android.content.Context

/** Start-up entry of the HTTP request layer: the requests read settings through this context. */
object BaseHttpRequest {
    @JvmStatic
    fun setContext(context: Context) {
        CloudHttpRequest.attachAppContext(context.applicationContext)
    }
}
