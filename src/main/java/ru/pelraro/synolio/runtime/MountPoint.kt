package ru.pelraro.synolio.runtime

import ru.pelraro.synolio.annotation.InternalAPI

interface MountPoint {
    companion object {
        /**
         * Internal parameter key; the leading and trailing underscores set it apart from ordinary
         * parameters.
         */
        @InternalAPI
        const val PARAM_INVALIDATE_STATE_DATA = "_synolioInvalidateStateData_"
    }

    /**
     * Полная инвалидация точки монтирования.
     */
    fun invalidateSession()

    /**
     * Повторное считывание стейта.
     *
     * @param data Данные переданные в параметрах
     * */
    fun invalidateState(data: String? = null)
}
