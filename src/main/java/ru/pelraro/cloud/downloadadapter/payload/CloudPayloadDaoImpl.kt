/*
 * Stores and reads CloudPayloadEntity rows in the cloud_payload_entity table through Room. Inserts
 * go through one insert adapter that binds each entity field to a numbered column. Reads, single
 * deletes and full clears each prepare a statement, bind the id if there is one, step it and close
 * it in finally. Writes run inside a transaction through performSuspending, while the lookup runs
 * read-only without one. Nullable fields map to SQL NULL in both directions, and networkControl is
 * stored as 1 or 0.
 */
package ru.pelraro.cloud.downloadadapter.payload

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CloudPayloadDaoImpl(
    private val __db: RoomDatabase,
) : CloudPayloadDao {
    /**
     * INSERT OR REPLACE means inserting an id that already exists overwrites that row, so
     * re-enqueueing the same id keeps only the newest payload.
     */
    private val __insertAdapterOfCloudPayloadEntity: EntityInsertAdapter<CloudPayloadEntity> =
        object : EntityInsertAdapter<CloudPayloadEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `cloud_payload_entity` (`id`,`attributes`,`name`,`modifiedTime`,`parentFolderFullPath`,`size`,`sha1`,`mimeType`,`nodeId`,`networkControl`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            // Placeholders are 1-based and must follow the column order in the query: 1 is id, 2
            // attributes, up to 10 networkControl. Changing one order without the other writes
            // fields into the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: CloudPayloadEntity) {
                statement.bindLong(1, entity.id)
                // attributes is non-null and is widened from Int to Long because integers are
                // bound as 64-bit values.
                statement.bindLong(2, entity.attributes.toLong())
                val _tmpName: String? = entity.name
                // Each nullable field is bound as NULL when absent, so the read side can tell a
                // missing value from zero.
                if (_tmpName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpName)
                }
                val _tmpModifiedTime: Long? = entity.modifiedTime
                if (_tmpModifiedTime == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpModifiedTime)
                }
                val _tmpParentFolderFullPath: String? = entity.parentFolderFullPath
                if (_tmpParentFolderFullPath == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpParentFolderFullPath)
                }
                val _tmpSize: Long? = entity.size
                if (_tmpSize == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmpSize)
                }
                val _tmpSha1: ByteArray? = entity.sha1
                if (_tmpSha1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindBlob(7, _tmpSha1)
                }
                val _tmpMimeType: Int? = entity.mimeType
                if (_tmpMimeType == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpMimeType.toLong())
                }
                val _tmpNodeId: ByteArray? = entity.nodeId
                if (_tmpNodeId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindBlob(9, _tmpNodeId)
                }
                val _tmpNetworkControl: Boolean? = entity.networkControl
                if (_tmpNetworkControl == null) {
                    statement.bindNull(10)
                } else {
                    // true is stored as 1 and false as 0; null stays NULL.
                    val _tmp: Int = if (_tmpNetworkControl) 1 else 0
                    statement.bindLong(10, _tmp.toLong())
                }
            }
        }

    /**
     * The whole list is written in one transaction, so a failure partway through leaves none of
     * this batch inserted.
     */
    override suspend fun insertEntities(entities: List<CloudPayloadEntity>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCloudPayloadEntity.insert(_connection, entities)
        }

    override suspend fun getEntity(id: Long): CloudPayloadEntity? {
        val _sql: String = "SELECT * FROM cloud_payload_entity WHERE id = ?"
        // Read-only and without a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // Column indices are looked up by name, so the order of SELECT * does not matter;
                // a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modifiedTime")
                val _columnIndexOfParentFolderFullPath: Int =
                    getColumnIndexOrThrow(_stmt, "parentFolderFullPath")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
                val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
                val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
                val _columnIndexOfNetworkControl: Int = getColumnIndexOrThrow(_stmt, "networkControl")
                val _result: CloudPayloadEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpAttributes: Int
                    // Read as a 64-bit value and narrowed back to Int.
                    _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpModifiedTime: Long?
                    if (_stmt.isNull(_columnIndexOfModifiedTime)) {
                        _tmpModifiedTime = null
                    } else {
                        _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
                    }
                    val _tmpParentFolderFullPath: String?
                    if (_stmt.isNull(_columnIndexOfParentFolderFullPath)) {
                        _tmpParentFolderFullPath = null
                    } else {
                        _tmpParentFolderFullPath = _stmt.getText(_columnIndexOfParentFolderFullPath)
                    }
                    val _tmpSize: Long?
                    if (_stmt.isNull(_columnIndexOfSize)) {
                        _tmpSize = null
                    } else {
                        _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    }
                    val _tmpSha1: ByteArray?
                    if (_stmt.isNull(_columnIndexOfSha1)) {
                        _tmpSha1 = null
                    } else {
                        _tmpSha1 = _stmt.getBlob(_columnIndexOfSha1)
                    }
                    val _tmpMimeType: Int?
                    if (_stmt.isNull(_columnIndexOfMimeType)) {
                        _tmpMimeType = null
                    } else {
                        _tmpMimeType = _stmt.getLong(_columnIndexOfMimeType).toInt()
                    }
                    val _tmpNodeId: ByteArray?
                    if (_stmt.isNull(_columnIndexOfNodeId)) {
                        _tmpNodeId = null
                    } else {
                        _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
                    }
                    val _tmpNetworkControl: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfNetworkControl)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfNetworkControl).toInt()
                    }
                    // Any non-zero value reads as true: 1 gives true, 0 gives false and NULL gives
                    // null.
                    _tmpNetworkControl = _tmp?.let { it != 0 }
                    _result =
                        CloudPayloadEntity(_tmpId, _tmpAttributes, _tmpName, _tmpModifiedTime, _tmpParentFolderFullPath,
                            _tmpSize, _tmpSha1, _tmpMimeType, _tmpNodeId, _tmpNetworkControl)
                } else {
                    _result = null
                }
                return@performSuspending _result
            } finally {
                // Closing in finally releases the statement even when a read throws.
                _stmt.close()
            }
        }
    }

    /**
     * Removes one row; an id with no row deletes nothing and does not fail.
     */
    override suspend fun cancelById(id: Long): Unit {
        val _sql: String = "DELETE FROM cloud_payload_entity WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Empties the whole table and drops every stored payload.
     */
    override suspend fun clearQueue(): Unit {
        val _sql: String = "DELETE FROM cloud_payload_entity"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * No type converters are needed because every column is a plain integer, text or blob.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
