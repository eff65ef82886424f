package ru.pelraro.cloud.stories.data.db

import D1.a
import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class StoriesDB_Impl : StoriesDB() {
    private val storyDaoLazy: Lazy<StoryDao> = lazy {
        createStoryDao(this)
    }

    /**
     * Schema version 9 with identity hashes; the first hash is also written into room_master_table
     * on create, so both must change together with the schema.
     */
    override fun n(): B_2 = object : B_2(
        9,
        "f51bf9f06fd81869c9cb81715599bff7",
        "dcf8f0379ca24eabc092263219625e28"
    ) {
        override fun a(connection: D1.b_2) {
            connection.a("CREATE TABLE IF NOT EXISTS `stories` (`id` TEXT NOT NULL, `story` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // Item rows cascade with their story: deleting or re-keying a row in stories removes
            // or updates its story_items rows, but only while foreign_keys is ON.
            connection.a("CREATE TABLE IF NOT EXISTS `story_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `storyId` TEXT NOT NULL, `storyItem` TEXT NOT NULL, FOREIGN KEY(`storyId`) REFERENCES `stories`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.a("CREATE INDEX IF NOT EXISTS `index_story_items_storyId` ON `story_items` (`storyId`)")
            connection.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Row 42 holds the identity hash; it must equal the first hash passed above or the
            // open-time check fails.
            connection.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f51bf9f06fd81869c9cb81715599bff7')")
        }

        // Drops both tables for a destructive migration; story_items goes after stories, so the
        // drop relies on the cascade setting at that moment.
        override fun b(connection: D1.b_2) {
            connection.a("DROP TABLE IF EXISTS `stories`")
            connection.a("DROP TABLE IF EXISTS `story_items`")
        }

        override fun h(connection: D1.b_2) {
        }

        override fun g(connection: D1.b_2) {
            // SQLite leaves foreign keys off per connection, so this must run on every open or the
            // cascades declared on story_items do nothing.
            connection.a("PRAGMA foreign_keys = ON")
            K(connection)
        }

        override fun f(connection: D1.b_2) {
        }

        override fun i(connection: D1.b_2) {
            androidx.room.util.a_2.a(connection)
        }

        // Compares the expected table shape with what is on disk; any mismatch in columns, keys or
        // indices returns an invalid result carrying both descriptions.
        override fun j(connection: D1.b_2): B_2.a_2 {
            val _columnsStories = mutableMapOf<String, q_2.a_2>()
            _columnsStories.put("id", q_2.a_2("id", "TEXT", true, 1, null, 1))
            _columnsStories.put("story", q_2.a_2("story", "TEXT", true, 0, null, 1))
            val _foreignKeysStories = mutableSetOf<q_2.c_2>()
            val _indicesStories = mutableSetOf<q_2.d_2>()
            val _infoStories = q_2("stories", _columnsStories, _foreignKeysStories, _indicesStories)
            val _existingStories = q_2.e.a(connection, "stories")
            if (!_infoStories.equals(_existingStories)) {
                return B_2.a_2(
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
            val _columnsStoryItems = mutableMapOf<String, q_2.a_2>()
            // The item id is nullable (notNull false) because it is an autoincrement key that the
            // database assigns when the entity has no id.
            _columnsStoryItems.put("id", q_2.a_2("id", "INTEGER", false, 1, null, 1))
            _columnsStoryItems.put("storyId", q_2.a_2("storyId", "TEXT", true, 0, null, 1))
            _columnsStoryItems.put("storyItem", q_2.a_2("storyItem", "TEXT", true, 0, null, 1))
            val _foreignKeysStoryItems = mutableSetOf<q_2.c_2>()
            _foreignKeysStoryItems.add(q_2.c_2("stories", "CASCADE", "CASCADE", listOf("storyId"), listOf("id")))
            val _indicesStoryItems = mutableSetOf<q_2.d_2>()
            _indicesStoryItems.add(q_2.d_2("index_story_items_storyId", false, listOf("storyId"), listOf("ASC")))
            val _infoStoryItems = q_2("story_items", _columnsStoryItems, _foreignKeysStoryItems, _indicesStoryItems)
            val _existingStoryItems = q_2.e.a(connection, "story_items")
            if (!_infoStoryItems.equals(_existingStoryItems)) {
                return B_2
                    .a_2(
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
            return B_2.a_2(true, null)
        }
    }

    /**
     * Observers are notified on changes to these two tables only.
     */
    override fun m(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "stories", "story_items")

    override fun j(autoMigrationSpecs: Map<KClass<out z1.a_2>, z1.a_2>): List<z1.b_2> =
        mutableListOf()

    override fun w(): Set<KClass<out z1.a_2>> = mutableSetOf()

    override fun y(): Map<KClass<*>, List<KClass<*>>> {
        val _map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _map.put(StoryDao::class, StoryDao_Impl.getRequiredConverters())
        return _map
    }

    /**
     * The DAO is created once, on first access, and shared afterwards.
     */
    public override fun getStoriesDao(): StoryDao = storyDaoLazy.value

    private fun createStoryDao(impl: StoriesDB_Impl): StoryDao_Impl {
        return StoryDao_Impl(impl)
    }
}
