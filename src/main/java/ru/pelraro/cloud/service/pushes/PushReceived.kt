package ru.pelraro.cloud.service.pushes

import android.content.Context

/**
 * Hands a received push payload to the handler.
 */
fun BasePushHandler.onPushReceived(data: Map<String, String>, ctx: Context) {
    handlePush(data, ctx)
}
