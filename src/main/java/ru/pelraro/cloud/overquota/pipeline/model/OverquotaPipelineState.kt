package ru.pelraro.cloud.overquota.pipeline.model

/**
 * Все возможные статусы конвейера
 */
enum class OverquotaPipelineState(val value: String) {
    STARTED("started"), // Начало работы конвейера
    BLOCKED("blocked"), // Частично заблокирован
    FULL_BLOCKED("full_blocked"), // Заблокирован полностью
    UNBLOCKED("unblocked"), // Разблокирован
    /**
     * CLEARED needs only a clear date; the block date may still be unset.
     */
    CLEARED("cleared") { // Удален
        override fun matches(overquotaPipelineData: OverquotaPipelineData): Boolean {
            return overquotaPipelineData.run { clearDate != OVERQUOTA_PIPELINE_DEFAULT_NO_VALUE }
        }
    },
    AFTER_CLEAR("after_clear"), // После клининга
    RESTORE_REQUESTED("restore_requested"); // отправлен запрос на сервер

    /**
     * Default rule for every other state: both the block date and the clear date must be set,
     * meaning non-zero.
     */
    open fun matches(overquotaPipelineData: OverquotaPipelineData): Boolean  {
        return overquotaPipelineData.run { blockDate != OVERQUOTA_PIPELINE_DEFAULT_NO_VALUE
                                        && clearDate != OVERQUOTA_PIPELINE_DEFAULT_NO_VALUE }
    }

    companion object {
        // значение по умолчанию, если значения ключа ещё нет
        private const val OVERQUOTA_PIPELINE_DEFAULT_NO_VALUE = 0L
        /**
         * RESTORE_REQUESTED, CLEARED and AFTER_CLEAR are not in this set.
         */
        val BLOCKING_STATES: Set<OverquotaPipelineState> = setOf(
            STARTED,
            FULL_BLOCKED,
            BLOCKED,
            UNBLOCKED,
        )
    }
}
