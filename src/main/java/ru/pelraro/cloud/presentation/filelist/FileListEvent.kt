package ru.pelraro.cloud.presentation.filelist

/**
 * Events published to the open file list through AppEventsController.
 */
enum class FileListEvent {
    UPLOAD_TO_OVERQUOTER_SHARED_FOLDER_ERROR
}
