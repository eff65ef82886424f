package com.vk.network.unstable

import android.app.Activity
import com.vk.network.unstable.ui.UnstableNetworkModalView

/**
 * Интерфейс для внедрения перехватчиков построения модального окна.
 */
interface ModalPresenter {
    /**
     * Called with the current screen and activity; either may be null.
     */
    fun present(currentScreen: TrackedScreen?, activity: Activity?, builder: UnstableNetworkModalView.ModalBuilder)
}
