package com.vk.auth.ui.fastlogin

/**
 * Интерфейс для отслеживания состояний шторки.
 */
interface VkFastLoginStateChangeListener {

    /**
     * Состояние изменилось на [newState]
     */
    fun onStateChanged(newState: State)

    /**
     * Возможные состояния шторки быстрого входа.
     */
    enum class State {
        // The order of the values defines their ordinals, so reordering changes any stored or
        // compared ordinal.
        LOADING,
        LOADED_USERS,
        PROVIDED_USER,
        ENTER_PHONE,
        ENTER_LOGIN,
        NO_DATA
    }
}
