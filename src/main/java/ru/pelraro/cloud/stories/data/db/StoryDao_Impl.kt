/*
 * Implements StoryDao over raw SQLite statements, turning each entity's DTO into JSON text on
 * write and back on read through one StoryJsonConverter. Each operation runs inside
 * performSuspending: writes run in a transaction and reads are flagged read-only. Every prepared
 * statement is closed in a finally block, even when decoding throws. The insert adapters built in
 * init hold the SQL and the binding order, so their column positions must match the placeholders.
 */
package ru.pelraro.cloud.stories.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import ru.pelraro.cloud.stories.data.db.models.StoryEntity
import ru.pelraro.cloud.stories.data.db.models.StoryItemEntity
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class StoryDao_Impl(
    __db: RoomDatabase,
) : StoryDao() {
    private val __db: RoomDatabase

    /**
     * Both adapters are created once in init, after __db is assigned, and reused for every insert.
     */
    private val __insertionAdapterOfStoryEntity: EntityInsertAdapter<StoryEntity>

    private val __insertionAdapterOfStoryItemEntity: EntityInsertAdapter<StoryItemEntity>

    /**
     * Shared by both adapters and all reads for JSON encoding and decoding.
     */
    private val converters: StoryJsonConverter = StoryJsonConverter()

    init {
        this.__db = __db
        this.__insertionAdapterOfStoryEntity = object : EntityInsertAdapter<StoryEntity>() {
            // REPLACE on a duplicate id first deletes the old story row, and with foreign keys on,
            // that delete cascades to its story_items rows.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `stories` (`id`,`story`) VALUES (?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: StoryEntity,
            ) {
                statement.bindText(1, entity.id)
                val _tmp = converters.encodeStoryCover(entity.story)
                statement.bindText(2, _tmp)
            }
        }
        this.__insertionAdapterOfStoryItemEntity = object : EntityInsertAdapter<StoryItemEntity>() {
            override fun createQuery(): String = "INSERT OR REPLACE INTO `story_items` (`id`,`storyId`,`storyItem`) VALUES (?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: StoryItemEntity,
            ) {
                // A null id binds NULL, letting AUTOINCREMENT assign the next key; a set id
                // replaces the existing row with that key.
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                statement.bindText(2, entity.storyId)
                val _tmp = converters.encodeStoryItem(entity.storyItem)
                statement.bindText(3, _tmp)
            }
        }
    }

    /**
     * The flags are read-only false and in-transaction true, so a list of stories is inserted as
     * one unit; if any insert throws, none of them are kept.
     */
    override suspend fun insertStories(stories: List<StoryEntity>) = performSuspending(
        __db,
        false,
        true,
        { _connection ->
            this@StoryDao_Impl.__insertionAdapterOfStoryEntity.insert(_connection, stories)
        }
    )

    override suspend fun insertStoryItem(storyItem: StoryItemEntity) = performSuspending(
        __db,
        false,
        true,
        { _connection ->
            this@StoryDao_Impl.__insertionAdapterOfStoryItemEntity.insert(_connection, storyItem)
        }
    )

    /**
     * Reads every story; the order follows SQLite's scan because no ORDER BY is given, and an
     * empty table yields an empty list.
     */
    override suspend fun getAll(): List<StoryEntity> {
        val _sql: String = "SELECT * FROM stories"
        return performSuspending(
            __db,
            true,
            false,
            { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Column positions are looked up by name once, and a missing column throws
                    // before any row is read.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfStory: Int = getColumnIndexOrThrow(_stmt, "story")
                    val _result: MutableList<StoryEntity> = mutableListOf<StoryEntity>()
                    while (_stmt.step()) {
                        val _tmpId: String
                        _tmpId = _stmt.getText(_cursorIndexOfId)
                        val _tmpStory: String
                        _tmpStory = _stmt.getText(_cursorIndexOfStory)
                        val _tmpStory_1: StoryCoverDTO?
                        val _tmp: StoryCoverDTO? = converters.decodeStoryCover(_tmpStory)
                        if (_tmp == null) {
                            throw IllegalStateException("Expected NON-NULL 'ru.pelraro.cloud.stories.`data`.network.models.StoryCoverDTO', but it was NULL.")
                        } else {
                            _tmpStory_1 = _tmp
                        }
                        _result.add(StoryEntity(_tmpId, _tmpStory_1))
                    }
                    val _tmpResult: List<StoryEntity> = _result
                    _tmpResult
                } finally {
                    // Runs on success and on every exception, so the statement is closed either
                    // way.
                    _stmt.close()
                }
            }
        )
    }

    /**
     * Follows the same decoding rules as getAll but for one row: only the first step is read, and
     * no match returns null.
     */
    override suspend fun getById(id: String): StoryEntity? {
        val _sql: String = "SELECT * FROM stories WHERE id = ?"
        return performSuspending(
            __db,
            true,
            false,
            { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, id)
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfStory: Int = getColumnIndexOrThrow(_stmt, "story")
                    val _result: StoryEntity?
                    if (_stmt.step()) {
                        val _tmpId: String
                        _tmpId = _stmt.getText(_cursorIndexOfId)
                        val _tmpStory: String
                        _tmpStory = _stmt.getText(_cursorIndexOfStory)
                        val _tmpStory_1: StoryCoverDTO?
                        val _tmp: StoryCoverDTO? = converters.decodeStoryCover(_tmpStory)
                        if (_tmp == null) {
                            throw IllegalStateException("Expected NON-NULL 'ru.pelraro.cloud.stories.`data`.network.models.StoryCoverDTO', but it was NULL.")
                        } else {
                            _tmpStory_1 = _tmp
                        }
                        _result = StoryEntity(_tmpId, _tmpStory_1)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        )
    }

    /**
     * storyId is indexed but not unique, so several items can match; only the first row SQLite
     * returns is used, and no ORDER BY decides which one.
     */
    override suspend fun getStoryItemByStoryId(storyId: String): StoryItemEntity? {
        val _sql: String = "SELECT * FROM story_items WHERE storyId = ?"
        return performSuspending(
            __db,
            true,
            false,
            { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, storyId)
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfStoryId: Int = getColumnIndexOrThrow(_stmt, "storyId")
                    val _cursorIndexOfStoryItem: Int = getColumnIndexOrThrow(_stmt, "storyItem")
                    val _result: StoryItemEntity?
                    if (_stmt.step()) {
                        val _tmpId: Long?
                        if (_stmt.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_cursorIndexOfId)
                        }
                        val _tmpStoryId: String
                        _tmpStoryId = _stmt.getText(_cursorIndexOfStoryId)
                        val _tmpStoryItem: String
                        _tmpStoryItem = _stmt.getText(_cursorIndexOfStoryItem)
                        // Unlike the cover, the item is decoded as non-null, so stored null JSON
                        // throws from the decoder here.
                        val _tmpStoryItem_1: StoryItemDTO = converters.decodeStoryItem(_tmpStoryItem)
                        _result = StoryItemEntity(_tmpId, _tmpStoryId, _tmpStoryItem_1)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        )
    }

    override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM stories"
        performSuspending(
            __db,
            false,
            true,
            { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // A single step runs the DELETE, which returns no rows to read.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
        )
    }

    public companion object {
        /**
         * Empty, so the database registers no type converter classes for this DAO; JSON conversion
         * goes through StoryJsonConverter directly.
         */
        public fun getRequiredConverters(): List<KClass<*>> = listOf()
    }
}
