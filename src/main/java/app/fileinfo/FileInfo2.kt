package app.fileinfo

/** The opened document's name, size, extension and whether a weblink is enabled for it. */
data class FileInfo2(
    val name: String,
    val size: Long,
    val extension: String,
    val isWeblinkEnabled: Boolean,
)
