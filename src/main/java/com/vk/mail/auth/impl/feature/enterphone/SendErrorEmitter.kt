/*
 * Hands an error event to the view model's errorEvents flow, suspending while emit does.
 */
package com.vk.mail.auth.impl.feature.enterphone

import app.auth.state2.EnterPhoneEvent

suspend fun sendError(viewModel: EnterPhoneViewModel, event: EnterPhoneEvent.ErrorEvent) {
    viewModel.errorEvents.emit(event)
}
