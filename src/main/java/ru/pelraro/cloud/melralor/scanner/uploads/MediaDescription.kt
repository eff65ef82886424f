/*
 * A Room row for one scanned media file, keyed by mediaId. It holds the group the file belongs to,
 * the file's position within that group and its FileType.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.pelraro.cloud.melralor.scanner.FileType

@Entity(tableName = "MediaDescription")
data class MediaDescription(
	@PrimaryKey val mediaId: Long,
	val bucketName: String?,
	val bucketId: Long,
	val modified: Long,
	val dateTaken: Long,
	val displayName: String?,
	val data: String?,
	val size: Long,
	val extension: String?,
	val group: String,
	val groupOrder: Int,
	val type: FileType,
	val mimeType: String?
)
