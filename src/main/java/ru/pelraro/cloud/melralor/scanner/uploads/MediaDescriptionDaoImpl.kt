/*
 * Implements MediaDescriptionDao directly on a RoomDatabase connection. The write methods wrap
 * their work in RxRoom.createCompletable and queryByType wraps its read in RxRoom.createSingle, so
 * each SQL statement runs only on subscription. Two insert adapters are built once in init. Each
 * holds an INSERT OR REPLACE statement and binds one entity's fields to numbered placeholders.
 * FileTypeMapper turns FileType into its stored text on the way in and turns it back on the way
 * out. The column list, the bind indexes and the read-back in queryByType must stay in step with
 * the fields of MediaDescription.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.reflect.KClass
import ru.pelraro.cloud.melralor.scanner.FileType

/**
 * The constructor parameter __db is copied into the field of the same name in init. The fields are
 * declared below the methods, but they are all set before any method can run.
 */
class MediaDescriptionDaoImpl(__db: RoomDatabase) : MediaDescriptionDao() {
	override fun insertDocuments(documents: List<MediaDescription>): Completable {
		// The flags request a writable connection inside a transaction. REPLACE overwrites any
		// existing row that has the same mediaId.
		return RxRoom.createCompletable(
			__db, false, true
		) { __connection ->
			__insertionAdapterOfMediaDescription.insert(__connection, documents)
		}
	}

	override fun deleteAll(): Completable {
		val _sql = "DELETE FROM mediadescription"
		return RxRoom.createCompletable(
			__db, false, true
		) { __connection ->
			val _stmt =
				__connection.prepare(_sql)
			try {
				// The statement is stepped once. DELETE yields no rows, so the step result is
				// ignored.
				_stmt.step()
			} finally {
				// Closing in finally frees the prepared statement even when step throws.
				_stmt.close()
			}
		}
	}

	override fun upsertGroups(groups: List<GroupDescription>): Completable {
		// Uses the same write-in-transaction setup as insertDocuments. A group whose name already
		// exists has its needUpload value overwritten.
		return RxRoom.createCompletable(
			__db, false, true
		) { __connection ->
			__insertionAdapterOfGroupDescription.insert(__connection, groups)
		}
	}

	override fun queryByType(type: FileType, fromId: Long): Single<List<MediaDescription>> {
		// This text must match the @Query on the abstract DAO. Its two ? placeholders are bound by
		// position below.
		val _sql = "SELECT * FROM mediadescription JOIN groupdescription on mediadescription.`group` == groupdescription.name WHERE needUpload == 1 AND type == ? AND mediaId > ? ORDER BY groupOrder, extension, modified"
		// Runs read-only and outside a transaction, and only when the Single is subscribed.
		return RxRoom.createSingle(__db, true, false) { __connection ->
			val _stmt =
				__connection.prepare(_sql)
			try {
				var _argIndex = 1
				// Placeholder 1 takes the type as the same getText string that the insert adapter
				// writes.
				_stmt.bindText(_argIndex, __fileTypeMapper.toKey(type))
				_argIndex = 2
				_stmt.bindLong(_argIndex, fromId)
				// Column positions are looked up by name once, before the loop. The join also
				// returns name and needUpload, which are never read. A column missing from the
				// result makes the lookup throw.
				val _columnIndexOfMediaId =
					getColumnIndexOrThrow(
						_stmt,
						"mediaId"
					)
				val _columnIndexOfBucketName =
					getColumnIndexOrThrow(
						_stmt,
						"bucketName"
					)
				val _columnIndexOfBucketId =
					getColumnIndexOrThrow(
						_stmt,
						"bucketId"
					)
				val _columnIndexOfModified =
					getColumnIndexOrThrow(
						_stmt,
						"modified"
					)
				val _columnIndexOfDateTaken =
					getColumnIndexOrThrow(
						_stmt,
						"dateTaken"
					)
				val _columnIndexOfDisplayName =
					getColumnIndexOrThrow(
						_stmt,
						"displayName"
					)
				val _columnIndexOfData =
					getColumnIndexOrThrow(
						_stmt,
						"data"
					)
				val _columnIndexOfSize =
					getColumnIndexOrThrow(
						_stmt,
						"size"
					)
				val _columnIndexOfExtension =
					getColumnIndexOrThrow(
						_stmt,
						"extension"
					)
				val _columnIndexOfGroup =
					getColumnIndexOrThrow(
						_stmt,
						"group"
					)
				val _columnIndexOfGroupOrder =
					getColumnIndexOrThrow(
						_stmt,
						"groupOrder"
					)
				val _columnIndexOfType =
					getColumnIndexOrThrow(
						_stmt,
						"type"
					)
				val _columnIndexOfMimeType =
					getColumnIndexOrThrow(
						_stmt,
						"mimeType"
					)
				val _result =
					ArrayList<MediaDescription>()
				// Each step yields one joined row. Rows arrive ordered by groupOrder, then
				// extension, then modified, and the list keeps that order.
				while (_stmt.step()) {
					val _item: MediaDescription
					val _tmpMediaId: Long
					_tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
					// Each nullable column is checked with isNull before it is read. Non-null
					// columns such as mediaId, size and group are read directly.
					val _tmpBucketName: String?
					if (_stmt.isNull(_columnIndexOfBucketName)) {
						_tmpBucketName = null
					} else {
						_tmpBucketName = _stmt.getText(_columnIndexOfBucketName)
					}
					val _tmpBucketId: Long
					_tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
					val _tmpModified: Long
					_tmpModified = _stmt.getLong(_columnIndexOfModified)
					val _tmpDateTaken: Long
					_tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
					val _tmpDisplayName: String?
					if (_stmt.isNull(_columnIndexOfDisplayName)) {
						_tmpDisplayName = null
					} else {
						_tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
					}
					val _tmpData: String?
					if (_stmt.isNull(_columnIndexOfData)) {
						_tmpData = null
					} else {
						_tmpData = _stmt.getText(_columnIndexOfData)
					}
					val _tmpSize: Long
					_tmpSize = _stmt.getLong(_columnIndexOfSize)
					val _tmpExtension: String?
					if (_stmt.isNull(_columnIndexOfExtension)) {
						_tmpExtension = null
					} else {
						_tmpExtension = _stmt.getText(_columnIndexOfExtension)
					}
					val _tmpGroup: String
					_tmpGroup = _stmt.getText(_columnIndexOfGroup)
					val _tmpGroupOrder: Int
					// The value is stored as an integer and narrowed with toInt, so a stored value
					// outside Int range would wrap.
					_tmpGroupOrder = _stmt.getLong(_columnIndexOfGroupOrder).toInt()
					val _tmpType: FileType
					val _tmp = _stmt.getText(_columnIndexOfType)
					// fromKey throws if the stored text matches no FileType, which fails the whole
					// Single.
					_tmpType = __fileTypeMapper.fromKey(_tmp)
					val _tmpMimeType: String?
					if (_stmt.isNull(_columnIndexOfMimeType)) {
						_tmpMimeType = null
					} else {
						_tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
					}
					_item = MediaDescription(
						_tmpMediaId,
						_tmpBucketName,
						_tmpBucketId,
						_tmpModified,
						_tmpDateTaken,
						_tmpDisplayName,
						_tmpData,
						_tmpSize,
						_tmpExtension,
						_tmpGroup,
						_tmpGroupOrder,
						_tmpType,
						_tmpMimeType
					)
					_result.add(_item)
				}
				// The list is returned from inside try, and the finally block still closes the
				// statement.
				return@createSingle _result
			} finally {
				_stmt.close()
			}
		}
	}

	private val __db: RoomDatabase
	private val __insertionAdapterOfMediaDescription: EntityInsertAdapter<MediaDescription>
	private val __fileTypeMapper: FileTypeMapper = FileTypeMapper()
	private val __insertionAdapterOfGroupDescription: EntityInsertAdapter<GroupDescription>

	init {
		this.__db = __db
		this.__insertionAdapterOfMediaDescription =
			object : EntityInsertAdapter<MediaDescription>() {
				// This column order fixes the placeholder numbers used in bind: mediaId is 1,
				// group is 10, type is 12 and mimeType is 13.
				override fun createQuery(): String = "INSERT OR REPLACE INTO `MediaDescription` (`mediaId`,`bucketName`,`bucketId`,`modified`,`dateTaken`,`displayName`,`data`,`size`,`extension`,`group`,`groupOrder`,`type`,`mimeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

				override fun bind(statement: SQLiteStatement, entity: MediaDescription) {
					statement.bindLong(1, entity.mediaId)
					// Every nullable property gets either its text or an explicit SQL NULL, so all
					// 13 placeholders receive a value.
					if (entity.bucketName == null) {
						statement.bindNull(2)
					} else {
						statement.bindText(2, entity.bucketName)
					}
					statement.bindLong(3, entity.bucketId)
					statement.bindLong(4, entity.modified)
					statement.bindLong(5, entity.dateTaken)
					if (entity.displayName == null) {
						statement.bindNull(6)
					} else {
						statement.bindText(6, entity.displayName)
					}
					if (entity.data == null) {
						statement.bindNull(7)
					} else {
						statement.bindText(7, entity.data)
					}
					statement.bindLong(8, entity.size)
					if (entity.extension == null) {
						statement.bindNull(9)
					} else {
						statement.bindText(9, entity.extension)
					}
					statement.bindText(10, entity.group)
					statement.bindLong(11, entity.groupOrder.toLong())
					// Stores the FileType as its getText string, the form that fromKey reads back
					// in queryByType.
					val _tmp = __fileTypeMapper.toKey(entity.type)
					statement.bindText(12, _tmp)
					if (entity.mimeType == null) {
						statement.bindNull(13)
					} else {
						statement.bindText(13, entity.mimeType)
					}
				}
			}
		this.__insertionAdapterOfGroupDescription =
			object : EntityInsertAdapter<GroupDescription>() {
				override fun createQuery(): String = "INSERT OR REPLACE INTO `GroupDescription` (`name`,`needUpload`) VALUES (?,?)"

				override fun bind(statement: SQLiteStatement, entity: GroupDescription) {
					statement.bindText(1, entity.name)
					// needUpload is stored as 1 or 0. queryByType keeps only groups stored as 1.
					statement.bindLong(2, if (entity.needUpload) 1L else 0)
				}
			}
	}
	companion object {
		/**
		 * Declares no extra converters and returns an empty list.
		 */
		fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
	}
}
