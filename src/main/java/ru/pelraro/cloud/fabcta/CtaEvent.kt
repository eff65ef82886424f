package ru.pelraro.cloud.fabcta

/**
 * Each str is sent as the event name under the "cta" category; changing it splits the reported
 * data from earlier events.
 */
enum class CtaEvent(val str: String) {
    Show("show"),
    Open("open"),
    Close("close"),
    Click("click"),
    CreateFolderSuccess("create_folder_success"),
    CreateCommonFolderSuccess("create_common_folder_success"),
    MediaUploadSuccess("media_upload_success"),
    FileUploadSuccess("file_upload_success"),
    /**
     * The gallery access entries below carry their own comments; their str values differ from the
     * entry names, so go by str when matching reports.
     */
    ShowAllowGallery("show_allow_gallery"),

    /**
     * Событие пользователь надал доступ к галерее
     */
    AllowAccessToPhotosAllow("allow_access_to_photos_allow_full_system"),

    /**
     * Событие не далл дуступ к галерее
     */
    AllowAccessToPhotosSkipSystem("allow_access_to_photos_skip_system"),

    /**
     * Событие первичный доступ cloud к файловой системе был получен
     */
    AllowFullAccessToFilesystem("allow_full_access_to_filesystem"),

    /**
     * Событие функционал добавления файлов для пользователя ограничен
     */
    GalleryProhibition("gallery_prohibition"),

    /**
     * Показ промпта настроек
     */
    GalleryProhibitionSettings("gallery_prohibition_settings"),

    /**
     * Поьзователь нажал "продолжить"
     */
    GalleryProhibitionSettingsAllow("gallery_prohibition_settings_allow"),
}
