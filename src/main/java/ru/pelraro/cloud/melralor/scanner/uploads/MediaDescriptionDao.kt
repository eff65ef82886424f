/*
 * Declares the Room operations on scanned media and groups: wiping the media rows, upserting media
 * and group rows, and reading the media of one FileType whose group is marked for upload. Each
 * call returns an Rx Completable or Single, so its SQL runs only when that stream is subscribed.
 * FileTypeMapper converts the type to and from its stored text.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import io.reactivex.Completable
import io.reactivex.Single
import ru.pelraro.cloud.melralor.scanner.FileType

@Dao
@TypeConverters(FileTypeMapper::class)
abstract class MediaDescriptionDao {
	@Query("DELETE FROM mediadescription")
	abstract fun deleteAll(): Completable

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract fun insertDocuments(documents: List<MediaDescription>): Completable

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract fun upsertGroups(groups: List<GroupDescription>): Completable

	/**
	 * Rows are matched to groups by name. Media whose group has no GroupDescription row are left
	 * out. The mediaId > fromId filter lets a caller skip every id up to the last one it handled.
	 */
	@Query(
		"SELECT * FROM " +
			"mediadescription " +
			"JOIN groupdescription on mediadescription.`group` == groupdescription.name " +
			"WHERE needUpload == 1 AND type == :type AND mediaId > :fromId ORDER BY groupOrder, extension, modified"
	)
	abstract fun queryByType(type: FileType, fromId: Long): Single<List<MediaDescription>>
}
