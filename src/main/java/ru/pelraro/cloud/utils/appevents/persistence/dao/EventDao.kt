/*
 * Declares the Room queries over the events table, where the id column is matched against event
 * types. change runs per-record deletes and then a batch insert as one transaction.
 */
package ru.pelraro.cloud.utils.appevents.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class EventDao {

    @Query("DELETE FROM events")
    abstract fun deleteAll()

    /**
     * Matches on content, not on surrogateId, so every row with these three values is removed,
     * duplicates included.
     */
    @Query("DELETE FROM events WHERE id = :id AND payload = :payload AND issued = :issued")
    abstract suspend fun deleteEvent(id: Int, payload: String, issued: Long)

    @Query("SELECT * FROM events WHERE id in (:types) AND issued >= :since ORDER BY issued ASC")
    abstract suspend fun selectSince(types: Array<Int>, since: Long): List<EventRecord>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insert(event: Array<EventRecord>)

    // Deletes the given records one by one, then inserts the new ones in the same transaction.
    @Transaction
    open suspend fun change(toDelete: List<EventRecord>, toInsert: List<EventRecord>) {
        store.logDebug("delete $toDelete")
        store.logDebug("insert $toInsert")
        // Deletes run before the insert. A record in both lists is removed and then added again.
        toDelete.forEach {
            deleteEvent(it.id, it.payload, it.issued)
        }
        insert(toInsert.toTypedArray())
    }

}
