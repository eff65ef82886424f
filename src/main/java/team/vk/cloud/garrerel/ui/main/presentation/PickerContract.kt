package team.vk.cloud.garrerel.ui.main.presentation

class PickerContract {

    /**
     * Тип медиа для picker-а. Повторяет значения [CleanupContract.MediaType].
     */
    enum class MediaType {

        /**
         * Order and names match CleanupContract.MediaType.
         */
        PHOTO,
        VIDEO,
        PHOTO_AND_VIDEO,
    }
}
