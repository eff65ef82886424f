package team.vk.cloud.garrerel.ui.empty.presentation

/**
 * Состояние автозагрузки на пустом экране нативной очистки.
 */
sealed interface AutoUploadState {
    /**
     * Автозагрузка включена
     */
    object EnabledState : AutoUploadState

    /**
     * Автозагрузка выключена
     */
    object DisabledState : AutoUploadState
}
