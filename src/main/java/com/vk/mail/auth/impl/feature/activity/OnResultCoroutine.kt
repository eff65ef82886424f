/*
 * Logs and reports the result's class name to analytics, then emits the result once on
 * activityResultFlow.
 */
package com.vk.mail.auth.impl.feature.activity

import com.vk.mail.auth.impl.feature.activity.data.ActivityResult

internal suspend fun MailAuthViewModel.onResult(result: ActivityResult) {
    logger.d("onResult result ${result.simpleNameOf()}")
    analytics.trackResult(result.simpleNameOf())
    activityResultFlow.emitOnce(result)
}
