/*
 * Returns Cursors of images or videos from one of two sources, chosen by the saved selection
 * result. When loadResult is anything other than AdjustAutoUploading, it queries MediaStore
 * directly. In the AdjustAutoUploading state it reads the rows stored through MediaDescriptionDao,
 * but only after markDataReady has set a preference flag; before that it returns an empty cursor.
 * clearAll wipes the stored rows and clears the flag, so readers see nothing until the next
 * population calls markDataReady.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import io.reactivex.Completable
import mediastore.BucketSchema
import mediastore.ImageBucketSchema
import mediastore.ListCursorFactory
import ru.pelraro.cloud.melralor.scanner.MelraLorSelectionResult
import ru.pelraro.cloud.melralor.scanner.FileType
import ru.pelraro.cloud.melralor.scanner.loadResult
import ru.pelraro.cloud.utils.Preferences

class MediaRepository2 constructor(
	private val mediaDescriptionDao: MediaDescriptionDao
) {
	/**
	 * The flag is cleared only after the delete completes. If the delete fails, andThen skips the
	 * action and the flag keeps its previous value.
	 */
	fun clearAll(): Completable = mediaDescriptionDao
			.deleteAll()
			.andThen(Completable.fromAction { markDataNotReady() })

	fun queryImages(context: Context, fromId: Long): Cursor {
		val result = loadResult()
		return if (result !is MelraLorSelectionResult.AdjustAutoUploading) {
			// A fromId of -1 or below means no lower bound, so every image is returned. For
			// example, a fromId of 120 keeps only rows whose _id is greater than 120.
			val selection = if (fromId > -1) "_id > $fromId" else null
			@SuppressLint("InlinedApi")
			val projection = arrayOf(
				MediaStore.Images.Media._ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.DATE_MODIFIED,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.SIZE
			)
			// Results are sorted by _id in ascending order.
			MediaStore.Images.Media.query(
				context.contentResolver,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				selection,
				null,
				"_id"
			)
		} else {
			val data =
				if (Preferences.getInstance().getBoolean(MEDIA_REPO_DATA_READY_KEY, false)) {
					// queryDescriptions blocks the calling thread until the Room read finishes.
					queryDescriptions(FileType.IMAGE, fromId)
				} else {
					emptyList()
				}
			// The stored list, already ordered by group, extension and modified time, is turned
			// into a Cursor by ListCursorFactory with ImageBucketSchema.
			ListCursorFactory(data, ImageBucketSchema()).newCursor()
		}
	}

	fun queryVideos(context: Context, lastId: Long): Cursor {
		val result = loadResult()
		return if (result !is MelraLorSelectionResult.AdjustAutoUploading) {
			// Follows the same lower-bound rule as queryImages: a value of -1 or below selects
			// every video.
			val selection = if (lastId > -1) "_id > $lastId" else null
			val projection = arrayOf(
				MediaStore.Video.Media._ID,
				MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Video.VideoColumns.BUCKET_ID,
				MediaStore.Video.VideoColumns.DATE_MODIFIED,
				MediaStore.Video.VideoColumns.DATE_TAKEN,
				MediaStore.Video.VideoColumns.DISPLAY_NAME,
				MediaStore.Video.VideoColumns.DATA,
				MediaStore.Video.VideoColumns.SIZE,
				MediaStore.Images.ImageColumns.MIME_TYPE
			)
			// Queries the video content URI through the Images.Media.query helper, with MIME_TYPE
			// added to the projection.
			MediaStore.Images.Media.query(
				context.contentResolver,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection,
				selection,
				null,
				"_id"
			)
		} else {
			val data =
				if (Preferences.getInstance().getBoolean(MEDIA_REPO_DATA_READY_KEY, false)) {
					queryDescriptions(FileType.VIDEO, lastId)
				} else {
					emptyList()
				}
			// Video rows use BucketSchema rather than ImageBucketSchema.
			ListCursorFactory(data, BucketSchema()).newCursor()
		}
	}

	private fun queryDescriptions(type: FileType, fromId: Long): List<MediaDescription> {
		return mediaDescriptionDao.queryByType(type, fromId).blockingGet()
	}

	companion object {
		private const val MEDIA_REPO_DATA_READY_KEY =
			"media_repo_data_ready"

		/**
		 * Called after a population scan finishes. From then on, AdjustAutoUploading reads are
		 * served from the stored rows.
		 */
		fun markDataReady() {
			Preferences.getInstance().putBoolean(
				MEDIA_REPO_DATA_READY_KEY,
				true
			)
		}

		private fun markDataNotReady() {
			Preferences.getInstance().putBoolean(
				MEDIA_REPO_DATA_READY_KEY,
				false
			)
		}
	}
}
