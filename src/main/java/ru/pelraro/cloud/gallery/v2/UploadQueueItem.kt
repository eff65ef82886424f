package ru.pelraro.cloud.gallery.v2

/** The state of an item in the upload queue, as the gallery's unlimited-upload prompt reads it. */
sealed class UploadQueueItem {
    object UploadItemFinished : UploadQueueItem()
    object UploadItemError : UploadQueueItem()
    object UploadItemLowStorage : UploadQueueItem()
    object UploadItemRestriction : UploadQueueItem()
}
