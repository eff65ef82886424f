package ru.pelraro.cloud.communications.messaging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Stored messages (FileMeta rows), always read and written for one user.
 */
@Dao
abstract class SearchResultMapper {
    @Query("DELETE FROM messages WHERE user = :user")
    abstract fun deleteAll(user: String): Completable

    /** Drops the group's other messages; view is the caller's flag and takes no part in the query. */
    @Query("DELETE FROM messages WHERE groupName = :group AND id != :noDeleteId AND user = :user")
    abstract fun deleteGroup(group: String, noDeleteId: String, user: String, view: Int): Completable

    @Query("SELECT * FROM messages WHERE user = :user AND shownAt IS NOT NULL ORDER BY shownAt DESC LIMIT 1")
    abstract fun lastShown(user: String): Maybe<FileMeta>

    @Query("SELECT * FROM messages WHERE user = :user")
    abstract fun messages(user: String): Single<List<FileMeta>>

    @Query("SELECT id FROM messages WHERE user = :user")
    abstract fun allIds(user: String): Single<List<String>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveAll(messages: List<FileMeta>): Completable

    @Query("UPDATE messages SET shownAt = :shownAt WHERE id = :id AND user = :user")
    abstract fun shown(id: String, shownAt: Long, user: String): Completable

    @Query("SELECT * FROM messages WHERE id = :id AND user = :user")
    abstract fun byId(id: String, user: String): Single<FileMeta>
}
