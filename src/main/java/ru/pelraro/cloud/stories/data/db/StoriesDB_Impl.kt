/*
 * Implements the Room database for stories with two tables: stories, keyed by a text id with one
 * JSON column, and story_items, tied to it by a cascading foreign key. Room calls the open
 * delegate to create the tables, to turn on foreign keys and invalidation tracking on each open,
 * and to check the live schema against the expected one. The DAO is created lazily and shared, and
 * the clear, tracker and converter overrides all name the same two tables.
 */
package ru.pelraro.cloud.stories.data.db

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class StoriesDB_Impl : StoriesDB() {
    /**
     * Built on the first getStoriesDao call and then reused, so every caller shares one
     * StoryDao_Impl bound to this database.
     */
    private val storyDaoLazy: Lazy<StoryDao> = lazy {
        createStoryDao(this)
    }

    /**
     * Schema version 9; the first hash string is the same identity hash inserted into
     * room_master_table in createAllTables, so the two literals must stay equal.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(
        9,
        "f51bf9f06fd81869c9cb81715599bff7",
        "dcf8f0379ca24eabc092263219625e28"
    ) {
        override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`id` TEXT NOT NULL, `story` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // Each item row points at a story, so changing a story id rewrites storyId and
            // deleting a story deletes its items, but only while foreign keys are enabled in
            // onOpen.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `story_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `storyId` TEXT NOT NULL, `storyItem` TEXT NOT NULL, FOREIGN KEY(`storyId`) REFERENCES `stories`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // The index is not unique, so one story can own several item rows; it keeps storyId
            // lookups and cascade checks from scanning the whole table.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_story_items_storyId` ON `story_items` (`storyId`)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f51bf9f06fd81869c9cb81715599bff7')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `stories`")
            connection.execSQL("DROP TABLE IF EXISTS `story_items`")
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
        }

        override fun onOpen(connection: SQLiteConnection) {
            // SQLite leaves foreign key enforcement off for each connection, so without this the
            // cascades on story_items never fire.
            connection.execSQL("PRAGMA foreign_keys = ON")
            internalInitInvalidationTracker(connection)
        }

        override fun onCreate(connection: SQLiteConnection) {
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        // Builds the expected shape of each table and compares it with what TableInfo.read finds.
        // The first mismatch returns a failed result whose message shows both shapes, and only a
        // full match returns success.
        override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
            val _columnsStories = mutableMapOf<String, TableInfo.Column>()
            // Arguments are name, SQL type, not-null, primary key position, default and origin; id
            // is the only key column at position 1, and story's 0 means it is not part of the key.
            _columnsStories.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
            _columnsStories.put("story", TableInfo.Column("story", "TEXT", true, 0, null, 1))
            val _foreignKeysStories = mutableSetOf<TableInfo.ForeignKey>()
            val _indicesStories = mutableSetOf<TableInfo.Index>()
            val _infoStories = TableInfo("stories", _columnsStories, _foreignKeysStories, _indicesStories)
            val _existingStories = TableInfo.read(connection, "stories")
            if (!_infoStories.equals(_existingStories)) {
                return RoomOpenDelegate.ValidationResult(
                    false,
                    """
                            |stories(ru.pelraro.cloud.stories.data.db.models.StoryEntity).
                            | Expected:
                            |${_infoStories}
                            | Found:
                            |${_existingStories}
                            """.trimMargin()
                )
            }
            val _columnsStoryItems = mutableMapOf<String, TableInfo.Column>()
            // id is nullable here because the AUTOINCREMENT INTEGER PRIMARY KEY column has no NOT
            // NULL in the CREATE statement above.
            _columnsStoryItems.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
            _columnsStoryItems.put("storyId", TableInfo.Column("storyId", "TEXT", true, 0, null, 1))
            _columnsStoryItems.put("storyItem", TableInfo.Column("storyItem", "TEXT", true, 0, null, 1))
            val _foreignKeysStoryItems = mutableSetOf<TableInfo.ForeignKey>()
            _foreignKeysStoryItems.add(TableInfo.ForeignKey("stories", "CASCADE", "CASCADE", listOf("storyId"), listOf("id")))
            val _indicesStoryItems = mutableSetOf<TableInfo.Index>()
            _indicesStoryItems.add(TableInfo.Index("index_story_items_storyId", false, listOf("storyId"), listOf("ASC")))
            val _infoStoryItems = TableInfo("story_items", _columnsStoryItems, _foreignKeysStoryItems, _indicesStoryItems)
            val _existingStoryItems = TableInfo.read(connection, "story_items")
            if (!_infoStoryItems.equals(_existingStoryItems)) {
                return RoomOpenDelegate
                    .ValidationResult(
                        false,
                        """
                            |story_items(ru.pelraro.cloud.stories.data.db.models.StoryItemEntity).
                            | Expected:
                            |${_infoStoryItems}
                            | Found:
                            |${_existingStoryItems}
                            """.trimMargin()
                    )
            }
            return RoomOpenDelegate.ValidationResult(true, null)
        }
    }

    override fun clearAllTables() {
        super.performClear(false, "stories", "story_items")
    }

    /**
     * Watches both tables so observers of either are told when rows change; the empty maps mean no
     * shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "stories", "story_items")

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Reports StoryDao's extra type converters, which is an empty list, since StoryDao_Impl does
     * its JSON conversion through StoryJsonConverter.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _map.put(StoryDao::class, StoryDao_Impl.getRequiredConverters())
        return _map
    }

    public override fun getStoriesDao(): StoryDao = storyDaoLazy.value

    private fun createStoryDao(impl: StoriesDB_Impl): StoryDao_Impl {
        return StoryDao_Impl(impl)
    }
}
