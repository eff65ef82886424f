package app.autoupload

/**
 * Auto-upload state of the gallery's progress block: only [Uploading] draws the block, with the
 * current upload values.
 */
internal sealed class AutoUploadManager {
    data class Uploading(val values: AutoUploadValues) : AutoUploadManager()
}
