package com.vk.mail.auth.impl.feature.enterphone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/**
 * Обрабатывает событие ошибок при валидации аккаунта и вызывает метод для отображения ошибки пользователю.
 */
class ObserveErrorsAction(private val fragment: EnterPhoneFragment) {

    suspend fun run() {
        // Collects while the fragment is at least CREATED and restarts after the lifecycle
        // returns. collectLatest cancels a still-suspended onError when a newer error arrives.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.viewModel.errorEventFlow.collectLatest(fragment::onError)
        }
    }
}
