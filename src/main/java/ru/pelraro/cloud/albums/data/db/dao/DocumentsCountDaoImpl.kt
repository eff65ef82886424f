/*
 * Keeps a single document count in the documents_count table and exposes it to the rest of the
 * app. updateCount writes the row through the private insert adapter inside a suspending Room
 * call. observeCount builds a Flow that reruns its query whenever Room reports a change to that
 * table, and reads only the row with id 0. deleteAll empties the table in a blocking call, so it
 * should not run on the main thread.
 */
package ru.pelraro.cloud.albums.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import cloud.galralio.DocumentsCountEntity
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class DocumentsCountDaoImpl(
    private val database: RoomDatabase,
) : AlbumCountDao {

    private val insertionAdapter = DocumentsCountInsertAdapter()

    override suspend fun updateCount(count: DocumentsCountEntity): Unit =
        performSuspending(
            database,
            false,
            true,
        ) { connection ->
            insertionAdapter.insert(connection, count)
        }

    override fun observeCount(): Flow<Int?> =
        createFlow(
            database,
            false,
            arrayOf("documents_count"),
        ) { connection ->
            connection
                .prepare("SELECT count FROM documents_count WHERE id = 0")
                .run {
                    try {
                        // step() returns false when no row has id 0, and a NULL count is also
                        // treated as absent, so both cases emit null.
                        if (step() && !isNull(0)) {
                            getLong(0).toInt()
                        } else {
                            null
                        }
                    } finally {
                        // Closing in finally releases the prepared statement even when reading the
                        // column throws.
                        close()
                    }
                }
        }

    override fun deleteAll(): Unit =
        performBlocking(
            database,
            false,
            true,
        ) { connection ->
            connection.prepare("DELETE FROM documents_count").run {
                try {
                    step()
                } finally {
                    close()
                }
            }
        }

    companion object {
        fun emptyClassList(): List<KClass<*>> = emptyList()
    }

    private class DocumentsCountInsertAdapter :
        EntityInsertAdapter<DocumentsCountEntity>() {
        protected override fun createQuery(): String {
            // OR REPLACE turns an insert with an existing id into an overwrite, so repeated
            // updates keep one row per id.
            return "INSERT OR REPLACE INTO `documents_count` (`id`,`count`) VALUES (?,?)"
        }

        protected override fun bind(
            statement: SQLiteStatement,
            entity: DocumentsCountEntity,
        ) {
            // Bind indexes start at 1 and follow the column order in the query above.
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.count.toLong())
        }
    }
}
