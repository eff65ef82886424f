/*
 * Logs the routing event's class name, then emits the event once on flow.
 */
package com.vk.mail.auth.impl.feature.activity

import auth.screens.AuthScreen

internal suspend fun MailAuthViewModel.onRouting(event: AuthScreen) {
    logger.d("onRouting event ${event.simpleNameOf()}")
    flow.emitOnce(event)
}
