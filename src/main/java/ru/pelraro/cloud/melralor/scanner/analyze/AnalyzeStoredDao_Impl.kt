package ru.pelraro.cloud.melralor.scanner.analyze

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import io.reactivex.Completable
import kotlin.reflect.KClass
import ru.pelraro.cloud.melralor.scanner.uploads.FileTypeMapper

/**
 * Room-style implementation of [AnalyzeStoredDao] (CloudDB_Impl builds it); the SQL here is the SQL
 * of the query annotations on the abstract DAO, written the way MediaDescriptionDaoImpl is.
 */
class AnalyzeStoredDao_Impl(__db: RoomDatabase) : AnalyzeStoredDao() {
	private val __db: RoomDatabase
	private val __insertionAdapterOfAnalyzeStoredEntity: EntityInsertAdapter<AnalyzeStoredEntity>
	private val __fileTypeMapper: FileTypeMapper = FileTypeMapper()

	init {
		this.__db = __db
		this.__insertionAdapterOfAnalyzeStoredEntity =
			object : EntityInsertAdapter<AnalyzeStoredEntity>() {
				// Column order fixes the 1-based bind indexes below.
				override fun createQuery(): String = "INSERT OR REPLACE INTO `AnalyzeStoredEntity` (`group`,`size`,`media_id`,`file_type`) VALUES (?,?,?,?)"

				override fun bind(statement: SQLiteStatement, entity: AnalyzeStoredEntity) {
					statement.bindText(1, entity.group)
					statement.bindLong(2, entity.size)
					statement.bindLong(3, entity.mediaId)
					statement.bindText(4, __fileTypeMapper.toKey(entity.type))
				}
			}
	}

	override fun getProgressItems(): List<LastIds> {
		val _sql = "SELECT max(media_id) as id, file_type FROM AnalyzeStoredEntity GROUP BY file_type"
		return performBlocking(__db, true, false) { __connection ->
			val _stmt = __connection.prepare(_sql)
			try {
				val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
				val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "file_type")
				val _result = ArrayList<LastIds>()
				while (_stmt.step()) {
					_result.add(
						LastIds(
							_stmt.getLong(_columnIndexOfId),
							__fileTypeMapper.fromKey(_stmt.getText(_columnIndexOfType))
						)
					)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	override fun getOverallProgresses(): List<AnalyzeProgress> {
		val _sql = "SELECT `group`, sum(size) as size FROM AnalyzeStoredEntity GROUP BY `group`, file_type"
		return performBlocking(__db, true, false) { __connection ->
			val _stmt = __connection.prepare(_sql)
			try {
				val _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group")
				val _columnIndexOfSize = getColumnIndexOrThrow(_stmt, "size")
				val _result = ArrayList<AnalyzeProgress>()
				while (_stmt.step()) {
					_result.add(AnalyzeProgress(_stmt.getText(_columnIndexOfGroup), _stmt.getLong(_columnIndexOfSize)))
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	override fun getFlushAction(): Completable {
		val _sql = "DELETE FROM AnalyzeStoredEntity"
		return RxRoom.createCompletable(__db, false, true) { __connection ->
			val _stmt = __connection.prepare(_sql)
			try {
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	override fun persist(item: AnalyzeStoredEntity) {
		performBlocking(__db, false, true) { __connection ->
			__insertionAdapterOfAnalyzeStoredEntity.insert(__connection, item)
		}
	}

	companion object {
		fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
	}
}
