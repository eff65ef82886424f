package com.vk.network.unstable

import com.vk.network.unstable.state.NetworkState
import net.pelvofen.NetworkModalConfig

/**
 * Слушатель событий нестабильной сети.
 *
 * Реализуйте этот интерфейс для получения обратных вызовов
 * о состоянии сети и взаимодействии пользователя.
 */
internal interface UnstableNetworkListener {
    /**
     * Gets the result of the extended check, called off the main thread on the executor.
     */
    fun onUnstableChanged(unstable: Boolean)

    /**
     * Gets every real monitor transition, even in dryRun.
     */
    fun onEnabledChanged(isEnabled: Boolean)

    fun onModalShown()

    fun onModalDismissed()

    fun onReset()

    fun onNetworkStateChanged(state: NetworkState, isWiFi: Boolean)

    fun onPrimaryAction(button: NetworkModalConfig.ModalWindow.ModalButton)

    fun onSecondaryAction(button: NetworkModalConfig.ModalWindow.ModalButton)
}
