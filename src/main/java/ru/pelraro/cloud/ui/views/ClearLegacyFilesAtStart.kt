package ru.pelraro.cloud.ui.views

// Очистка устаревших файлов
fun CloudBaseApplication.clearLegacyFilesAtStart() {
    // This only removes legacy camera upload files and leaves the rest of the app storage alone.
    clearLegacyCameraUploadFiles()
}
