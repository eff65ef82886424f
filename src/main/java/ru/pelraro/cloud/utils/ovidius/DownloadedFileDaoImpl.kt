/*
 * Room implementation of DownloadedFileDao over a RoomDatabase. Every method prepares a statement
 * on the connection handed to its block and closes it in finally. Lookup and insert suspend, while
 * delete blocks the calling thread. Booleans are stored as the integers 1 and 0, and the insert
 * adapter and the read path must agree on that mapping and on column names.
 */
package ru.pelraro.cloud.utils.ovidius

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class DownloadedFileDaoImpl(
    private val __db: RoomDatabase,
) : DownloadedFileDao {
    private val __insertionAdapterOfDownloadedFile = DownloadedFileInsertAdapter()

    override suspend fun findByPathInCloud(
        pathInCloud: String,
    ): DownloadedFile? {
        val _sql: String = "SELECT * FROM downloaded_files WHERE pathInCloud = ?"
        // Runs the block as a read-only operation outside a transaction; the row, or null, becomes
        // the suspend result.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, pathInCloud)
                // Columns are found by name, so the lookup throws if the table lacks any of them,
                // rather than reading the wrong column.
                val _columnIndexOfPathInCloud: Int = getColumnIndexOrThrow(_stmt, "pathInCloud")
                val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
                val _columnIndexOfWasLoad: Int = getColumnIndexOrThrow(_stmt, "wasLoad")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _result: DownloadedFile?
                if (_stmt.step()) {
                    val _tmpPathInCloud: String
                    _tmpPathInCloud = _stmt.getText(_columnIndexOfPathInCloud)
                    val _tmpSha1: String
                    _tmpSha1 = _stmt.getText(_columnIndexOfSha1)
                    val _tmpWasLoad: Boolean
                    // A stored 0 reads as false and any non-zero value as true, e.g. 1 gives true.
                    _tmpWasLoad = _stmt.getLong(_columnIndexOfWasLoad).toInt() != 0
                    val _tmpSize: Long
                    _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    _result = DownloadedFile(_tmpPathInCloud,_tmpSha1,_tmpWasLoad,_tmpSize)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    /**
     * Runs writable inside a transaction; the adapter's INSERT OR REPLACE overwrites any row that
     * has the same pathInCloud.
     */
    override suspend fun insert(doc: DownloadedFile): Unit = performSuspending(__db, false, true) { connection ->
        __insertionAdapterOfDownloadedFile.insert(connection, doc)
    }

    override fun delete() {
        val _sql: String = "DELETE FROM downloaded_files"
        // Unlike the other two methods this is not suspending, so it blocks the calling thread
        // until every row is gone.
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    private class DownloadedFileInsertAdapter : EntityInsertAdapter<DownloadedFile>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `downloaded_files` (`pathInCloud`,`sha1`,`wasLoad`,`size`) VALUES (?,?,?,?)"

        /**
         * Bind indices are 1-based and must follow the column order in createQuery: path, sha1,
         * wasLoad, size.
         */
        override fun bind(statement: SQLiteStatement, entity: DownloadedFile) {
            var _argIndex: Int = 1
            statement.bindText(_argIndex, entity.pathInCloud)
            _argIndex = 2
            statement.bindText(_argIndex, entity.sha1)
            _argIndex = 3
            // true is written as 1 and false as 0, matching the non-zero check on read.
            val _tmp: Int = if (entity.wasLoad) 1 else 0
            statement.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 4
            statement.bindLong(_argIndex, entity.size)
        }
    }

    companion object {
        /**
         * Every column is text or an integer, so no type converters are required.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
