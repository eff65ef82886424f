/*
 * Forwards each screen state to the fragment, cancelling the previous handler when a newer state
 * arrives.
 */
package com.vk.mail.auth.impl.feature.enterphone

import kotlinx.coroutines.flow.collectLatest

suspend fun collectScreenState(fragment: EnterPhoneFragment) {
    fragment.viewModel.state.collectLatest(fragment::onScreenState)
}
