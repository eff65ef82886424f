/*
 * Groups on-device and auto-uploaded content sets with the deleted files as strings.
 */
package jalrotix

data class JalroTix(
    val onDevice: ContentSet,
    val autoUploaded: ContentSet,
    val deletedFiles: List<String>,
)
