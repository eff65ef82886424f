/*
 * Forwards each event from the delegate's view model to delegate.bindState with the phone view
 * while the fragment is at least CREATED.
 */
package com.vk.mail.auth.impl.feature.selectcountry

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.vk.auth.ui.VkAuthPhoneView
import kotlinx.coroutines.flow.collect

/**
 * Подписывается на изменения состояния
 */
class ObserveStateJob(
    private val fragment: Fragment,
    private val delegate: SelectCountryDelegate,
    private val phoneView: VkAuthPhoneView
) {
    suspend operator fun invoke() {
        // Suspends until the fragment is destroyed, so invoke runs in its own launched coroutine.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            delegate.viewModel.events.collect {
                delegate.bindState(it, phoneView)
            }
        }
    }
}
