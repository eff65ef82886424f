/*
 * A Room row that names a media group and records whether that group's files should be uploaded.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class GroupDescription(
	@PrimaryKey val name: String,
	val needUpload: Boolean
)
