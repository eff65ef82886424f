/*
 * Stores and reads promo push ids in the received_promo_push_ids table through Room, running each
 * statement on a blocking connection from the shared database. Inserts go through one insert
 * adapter built in init, lookups map each result row into a new PushIdEntity, and trimming deletes
 * all but the newest rows by id.
 */
package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import entities.PushIdEntity
import kotlin.reflect.KClass

/**
 * Room DAO implementation for the received promo push ids table.
 */
@Suppress("DEPRECATION", "REDUNDANT_NULLABLE")
class PromoPushIdDaoImpl(
	__db: RoomDatabase
) : ItemDao() {
	private val __db: RoomDatabase

	/**
	 * Created once in init and reused by every insert.
	 */
	private val __insertionAdapterOfPushIdEntity: EntityInsertAdapter<PushIdEntity>

	init {
		this.__db = __db
		this.__insertionAdapterOfPushIdEntity = object :
			EntityInsertAdapter<PushIdEntity>() {
			override fun createQuery(): String {
				// OR REPLACE overwrites a row whose id already exists instead of failing.
				return "INSERT OR REPLACE INTO `received_promo_push_ids` (`id`,`pushId`) VALUES (?,?)"
			}

			override fun bind(statement: SQLiteStatement, entity: PushIdEntity) {
				// Bind positions 1 and 2 follow the column order in createQuery, and null fields
				// bind as SQL NULL.
				if (entity.id == null) {
					statement.bindNull(1)
				} else {
					statement.bindLong(1, entity.id!!)
				}
				if (entity.pushId == null) {
					statement.bindNull(2)
				} else {
					statement.bindText(2, entity.pushId!!)
				}
			}
		}
	}

	override fun insert(entity: PushIdEntity): Long {
		// Returns the row id produced by insertAndReturnId.
		return performBlocking(
			__db, false, true,
			{ _connection -> __insertionAdapterOfPushIdEntity.insertAndReturnId(_connection, entity) })
	}

	override fun findByKey(pushId: String?): List<PushIdEntity> {
		val _sql: String = "SELECT * FROM received_promo_push_ids WHERE pushId = ?"
		return performBlocking(
			__db, true, false,
			{ _connection ->
				val _stmt: SQLiteStatement = _connection.prepare(_sql)
				try {
					var _argIndex: Int = 1
					// In SQL, pushId = NULL never matches, so a null argument yields an empty
					// list.
					if (pushId == null) {
						_stmt.bindNull(_argIndex)
					} else {
						_stmt.bindText(_argIndex, pushId)
					}
					// Column indexes are resolved once before stepping, and a missing column
					// throws.
					val _columnIndexOfId: Int =
						getColumnIndexOrThrow(_stmt, "id")
					val _columnIndexOfPushId: Int =
						getColumnIndexOrThrow(_stmt, "pushId")
					val _result: MutableList<PushIdEntity> = mutableListOf<PushIdEntity>()
					while (_stmt.step()) {
						val _item: PushIdEntity
						_item = PushIdEntity()
						val _tmpId: Long?
						if (_stmt.isNull(_columnIndexOfId)) {
							_tmpId = null
						} else {
							_tmpId = _stmt.getLong(_columnIndexOfId)
						}
						_item.id = _tmpId
						val _tmpPushId: String?
						if (_stmt.isNull(_columnIndexOfPushId)) {
							_tmpPushId = null
						} else {
							_tmpPushId = _stmt.getText(_columnIndexOfPushId)
						}
						_item.pushId = _tmpPushId
						_result.add(_item)
					}
					return@performBlocking _result
				} finally {
					// Closing in finally releases the statement even if row mapping throws.
					_stmt.close()
				}
			})
	}

	/**
	 * Keeps the lastLimit rows with the highest ids and returns how many were deleted: with ids 1
	 * to 10 and lastLimit 3, ids 1 to 7 go and 7 is returned. In SQLite, a limit of 0 deletes
	 * every row, and a negative limit deletes none.
	 */
	override fun countByState(lastLimit: Int): Int {
		val _sql: String =
			"DELETE FROM received_promo_push_ids WHERE id not in (SELECT id FROM received_promo_push_ids ORDER BY id DESC LIMIT ?)"
		return performBlocking(
			__db, false, true,
			{ _connection ->
				val _stmt: SQLiteStatement = _connection.prepare(_sql)
				try {
					var _argIndex: Int = 1
					_stmt.bindLong(_argIndex, lastLimit.toLong())
					_stmt.step()
					return@performBlocking getTotalChangedRows(_connection)
				} finally {
					_stmt.close()
				}
			})
	}

	companion object {
		/**
		 * The entity uses no type converters, so the list is empty.
		 */
		public fun getRequiredConverters(): List<KClass<*>> {
			return emptyList()
		}
	}
}
