/*
 * Implements BooksDatabase for Room, creating, dropping and validating the Books and Bookmarks
 * schema and handing out one instance of each DAO. On open, Room uses the delegate from
 * createOpenDelegate: a fresh file runs createAllTables, and onValidateSchema compares the
 * expected table layouts against what the file actually holds. onOpen starts the invalidation
 * tracker over both tables, which is what lets Flow queries re-emit after writes. Each DAO is
 * built on first request and then reused for the life of this database object.
 */
package team.vk.viewer.core.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BooksDatabase_Impl : BooksDatabase() {
  /**
   * Kotlin's default lazy mode is synchronized, so concurrent first calls to booksDao() still end
   * up sharing a single BooksDaoImpl.
   */
  private val booksDaoLazy: Lazy<BooksDao> = lazy {
    BooksDaoImpl(this)
  }

  private val bookmarksDaoLazy: Lazy<BookmarksDao> = lazy {
    BookmarksDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must equal the @Database version. The first hash is the same value createAllTables
    // writes into room_master_table, and Room compares the stored value on later opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "3898d9b443469d57b59993589efe2e31", "9ef120a06ba2520bd5d67883125b291c") {
      // Every statement uses IF NOT EXISTS, so rerunning it on an existing file changes nothing.
      // Books declares INTEGER id as its primary key, so a row inserted with a null id gets one
      // from SQLite.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Books` (`id` INTEGER, `hash` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `creation_date` INTEGER DEFAULT CURRENT_TIMESTAMP, `title` TEXT NOT NULL, `author` TEXT, `identifier` TEXT NOT NULL, `progression` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Books_hash` ON `Books` (`hash`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `creation_date` INTEGER DEFAULT CURRENT_TIMESTAMP, `book_id` INTEGER NOT NULL, `publication_id` TEXT NOT NULL, `resource_index` INTEGER NOT NULL, `resource_href` TEXT NOT NULL, `resource_type` TEXT NOT NULL, `resource_title` TEXT NOT NULL, `location` TEXT NOT NULL)")
        // location is the TEXT form of Locator.Locations, so uniqueness is judged on that
        // serialized text, not on the object.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Bookmarks_book_id_location` ON `Bookmarks` (`book_id`, `location`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row under that fixed id, overwriting any earlier
        // identity hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3898d9b443469d57b59993589efe2e31')")
      }

      // SQLite drops a table's indices along with it, so no separate DROP INDEX statements are
      // needed; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Books`")
        connection.execSQL("DROP TABLE IF EXISTS `Bookmarks`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starting the tracker here is what later notifies observeByBookId's Flow when Bookmarks
      // rows change.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // live file. The first mismatch returns a failure whose message shows both layouts, so
      // Bookmarks is only checked once Books matches.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsBooks: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>().apply {
          // The arguments are name, type, notNull, primaryKeyPosition, defaultValue and
          // createdFrom. Here id is nullable and is key column 1, while hash is TEXT, notNull and
          // position 0, meaning it is not part of the key.
          this["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
          this["hash"] = TableInfo.Column("hash", "TEXT", true, 0, null, 1)
          this["file_extension"] = TableInfo.Column("file_extension", "TEXT", true, 0, null, 1)
          // This default text must match the DEFAULT clause in createAllTables exactly, or
          // validation reports a mismatch.
          this["creation_date"] = TableInfo.Column("creation_date", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1)
          this["title"] = TableInfo.Column("title", "TEXT", true, 0, null, 1)
          this["author"] = TableInfo.Column("author", "TEXT", false, 0, null, 1)
          this["identifier"] = TableInfo.Column("identifier", "TEXT", true, 0, null, 1)
          this["progression"] = TableInfo.Column("progression", "TEXT", false, 0, null, 1)
          this["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        }
        // Neither table declares foreign keys, so both sets stay empty and the live table must
        // also have none.
        val _foreignKeysBooks: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesBooks: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // The arguments are index name, unique flag, columns and sort orders; they mirror the
        // CREATE UNIQUE INDEX statement above.
        _indicesBooks.add(TableInfo.Index("index_Books_hash", true, listOf("hash"), listOf("ASC")))
        val _infoBooks: TableInfo = TableInfo("Books", _columnsBooks, _foreignKeysBooks, _indicesBooks)
        val _existingBooks: TableInfo = TableInfo.read(connection, "Books")
        if (!_infoBooks.equals(_existingBooks)) {
          return RoomOpenDelegate.ValidationResult(false,
              "Books(team.vk.viewer.core.data.db.Book).\n Expected:\n${_infoBooks}\n Found:\n${_existingBooks}")
        }
        val _columnsBookmarks: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>().apply {
          this["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
          this["creation_date"] = TableInfo.Column("creation_date", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1)
          this["book_id"] = TableInfo.Column("book_id", "INTEGER", true, 0, null, 1)
          this["publication_id"] = TableInfo.Column("publication_id", "TEXT", true, 0, null, 1)
          this["resource_index"] = TableInfo.Column("resource_index", "INTEGER", true, 0, null, 1)
          this["resource_href"] = TableInfo.Column("resource_href", "TEXT", true, 0, null, 1)
          this["resource_type"] = TableInfo.Column("resource_type", "TEXT", true, 0, null, 1)
          this["resource_title"] = TableInfo.Column("resource_title", "TEXT", true, 0, null, 1)
          this["location"] = TableInfo.Column("location", "TEXT", true, 0, null, 1)
        }
        val _foreignKeysBookmarks: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesBookmarks: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesBookmarks.add(TableInfo.Index("index_Bookmarks_book_id_location", true,
            listOf("book_id", "location"), listOf("ASC", "ASC")))
        val _infoBookmarks: TableInfo = TableInfo("Bookmarks", _columnsBookmarks, _foreignKeysBookmarks,
            _indicesBookmarks)
        val _existingBookmarks: TableInfo = TableInfo.read(connection, "Bookmarks")
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          return RoomOpenDelegate.ValidationResult(false,
              "Bookmarks(team.vk.viewer.core.data.db.Bookmark).\n Expected:\n${_infoBookmarks}\n Found:\n${_existingBookmarks}")
        }
        // Reached only when both tables match column for column and index for index.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches both tables, and the empty maps mean there are no shadow tables or views
   * to follow.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf(), mutableMapOf(), "Books", "Bookmarks")

  public override fun clearAllTables() {
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, letting Room
   * check that the needed converters are available.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(BooksDao::class, BooksDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(BookmarksDao::class, BookmarksDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist at version 1, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Nothing to migrate between versions yet, so the list stays empty.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily created instance on every call.
   */
  public override fun bookmarksDao(): BookmarksDao = bookmarksDaoLazy.value

  public override fun booksDao(): BooksDao = booksDaoLazy.value
}
