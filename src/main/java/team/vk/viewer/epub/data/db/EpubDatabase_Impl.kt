/*
 * Implements EpubDatabase. Each DAO is built lazily on first request and then reused, and an open
 * delegate creates, drops and validates the two tables of schema version 2. A new database gets
 * both tables, the book_id index and a master row holding the identity hash. Every open compares
 * the live schema with the expected one and fails with an Expected/Found message on any mismatch,
 * then starts the invalidation tracker over both tables for observing queries.
 */
package team.vk.viewer.epub.data.db

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass

public class EpubDatabase_Impl : EpubDatabase() {
  /**
   * lazy keeps one BookPageDao_Impl per database instance, built on the first bookPageDao() call.
   */
  private val bookPageDao: Lazy<BookPageDao> = lazy {
    BookPageDao_Impl(this)
  }

  private val textHighlightsDao: Lazy<TextHighlightsDao> = lazy {
    TextHighlightsDaoImpl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Takes schema version 2, the identity hash written into room_master_table below, and a legacy
    // hash that Room also accepts when checking a stored database.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "44b5e239a8e47f8f6f4b55e6bc5a973c", "2ffe9c78da66ceb133d9cc2c2db2c390") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is a nullable INTEGER PRIMARY KEY, which aliases the rowid, so inserting a NULL id
        // assigns a new one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BookPages` (`id` INTEGER, `book_id` INTEGER NOT NULL, `href` TEXT NOT NULL, `number` INTEGER NOT NULL, `progression` REAL NOT NULL, PRIMARY KEY(`id`))")
        // Types, nullability and defaults here must equal those in onValidateSchema, or a database
        // created here would fail its own validation on open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Highlights` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER DEFAULT CURRENT_TIMESTAMP, `book_id` INTEGER NOT NULL, `color` TEXT NOT NULL DEFAULT '0', `href` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT DEFAULT NULL, `total_progression` REAL NOT NULL DEFAULT 0, `locations` TEXT NOT NULL DEFAULT '{}', `text` TEXT NOT NULL DEFAULT '{}')")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Highlights_book_id` ON `Highlights` (`book_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id makes INSERT OR REPLACE keep a single master row when the hash is
        // rewritten.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44b5e239a8e47f8f6f4b55e6bc5a973c')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `BookPages`")
        connection.execSQL("DROP TABLE IF EXISTS `Highlights`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks the invalidation tracker to this connection on every open, so later writes to the
        // tracked tables reach observers.
        this@EpubDatabase_Impl.internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before migrations to remove FTS sync triggers; neither table here is an FTS table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsBookPages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, notNull, position in the primary key (0 when not part
        // of it), default SQL text and origin. id is the only key column and the only nullable
        // one.
        _columnsBookPages["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        _columnsBookPages["book_id"] = TableInfo.Column("book_id", "INTEGER", true, 0, null, 1)
        _columnsBookPages["href"] = TableInfo.Column("href", "TEXT", true, 0, null, 1)
        _columnsBookPages["number"] = TableInfo.Column("number", "INTEGER", true, 0, null, 1)
        _columnsBookPages["progression"] = TableInfo.Column("progression", "REAL", true, 0, null, 1)
        val _foreignKeysBookPages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBookPages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBookPages: TableInfo = TableInfo("BookPages", _columnsBookPages, _foreignKeysBookPages, _indicesBookPages)
        val _existingBookPages: TableInfo = TableInfo.read(connection, "BookPages")
        // Any difference in columns, types, nullability, defaults, foreign keys or indices fails
        // validation, and Room then refuses to open the database with this message.
        if (!_infoBookPages.equals(_existingBookPages)) {
          return RoomOpenDelegate.ValidationResult(
              false,
              """
              |BookPages(team.vk.viewer.epub.data.db.BookPage).
              | Expected:
              |""".trimMargin() + _infoBookPages + """
              |
              | Found:
              |""".trimMargin() + _existingBookPages)
        }
        val _columnsHighlights: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHighlights["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        // Nullable INTEGER with default CURRENT_TIMESTAMP, matching the Long? creation field and
        // its defaultValue.
        _columnsHighlights["creation_date"] = TableInfo.Column("creation_date", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1)
        _columnsHighlights["book_id"] = TableInfo.Column("book_id", "INTEGER", true, 0, null, 1)
        _columnsHighlights["color"] = TableInfo.Column("color", "TEXT", true, 0, "'0'", 1)
        _columnsHighlights["href"] = TableInfo.Column("href", "TEXT", true, 0, null, 1)
        _columnsHighlights["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        _columnsHighlights["title"] = TableInfo.Column("title", "TEXT", false, 0, "NULL", 1)
        _columnsHighlights["total_progression"] = TableInfo.Column("total_progression", "REAL", true, 0, "0", 1)
        _columnsHighlights["locations"] = TableInfo.Column("locations", "TEXT", true, 0, "'{}'", 1)
        _columnsHighlights["text"] = TableInfo.Column("text", "TEXT", true, 0, "'{}'", 1)
        val _foreignKeysHighlights: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHighlights: MutableSet<TableInfo.Index> = mutableSetOf()
        // The non-unique ascending book_id index is part of the expected schema, so a Highlights
        // table without it fails validation.
        _indicesHighlights.add(TableInfo.Index("index_Highlights_book_id", false, listOf("book_id"), listOf("ASC")))
        val _infoHighlights: TableInfo = TableInfo("Highlights", _columnsHighlights, _foreignKeysHighlights, _indicesHighlights)
        val _existingHighlights: TableInfo = TableInfo.read(connection, "Highlights")
        if (!_infoHighlights.equals(_existingHighlights)) {
          return RoomOpenDelegate.ValidationResult(
              false,
              """
              |Highlights(team.vk.viewer.epub.data.db.TextHighlight).
              | Expected:
              |""".trimMargin() + _infoHighlights + """
              |
              | Found:
              |""".trimMargin() + _existingHighlights)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations are declared, so the list is always empty.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both names are registered so that writes to either table notify observers of that table;
    // there are no shadow or view tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookPages", "Highlights")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // Neither DAO needs converters; BookPageDao's list comes from its impl, which returns an empty
    // one.
    _typeConvertersMap[BookPageDao::class] = BookPageDao_Impl.getRequiredConverters()
    _typeConvertersMap[TextHighlightsDao::class] = emptyList()
    return _typeConvertersMap
  }

  public override fun clearAllTables() {
    // false tells Room the tables have no foreign keys, which matches the empty foreign-key sets
    // checked in validation.
    super.performClear(false, "BookPages", "Highlights")
  }

  public override fun bookPageDao(): BookPageDao = bookPageDao.value

  public override fun textHighlightsDao(): TextHighlightsDao = textHighlightsDao.value
}
