/*
 * Reports a screen result by logging and tracking its class's simple name, then emitting it to
 * resultSender.
 */
package com.vk.mail.auth.impl.feature.blockaccount

internal suspend fun sendResult(
    action: BlockAccountResult,
    model: BlockAccountViewModel
) {
    val actionName = action.javaClass.simpleName

    model.logger.debug("result = $actionName")

    model.clientAnalytics.trackResult(actionName)

    model.blockAccountDeps.resultSender.result.emit(action)
}
