package team.vk.viewer.epub.data.db

import D1.a_2
import D1.b_2
import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
import kotlin.reflect.KClass

/**
 * Room implementation: creates the schema on a fresh install and checks an existing one against
 * the entities on open.
 */
public class EpubDatabase_Impl : EpubDatabase() {
  private val bookPageDao: Lazy<BookPageDao> = lazy {
    BookPageDao_Impl(this)
  }

  private val textHighlightsDao: Lazy<TextHighlightsDao> = lazy {
    TextHighlightsDao_Impl(this)
  }

  override fun n(): B_2 {
    // The first hash is the schema identity also written into room_master_table; a mismatch on
    // open means the stored schema differs from this one.
    val _openDelegate: B_2 = object : B_2(2, "44b5e239a8e47f8f6f4b55e6bc5a973c", "2fc776362bfc58f9f5a367c2d2dce399") {
      public override fun a(connection: b_2) {
        // Creates both tables from scratch; the IF NOT EXISTS guards make a repeated run harmless.
        a_2.a(connection, "CREATE TABLE IF NOT EXISTS `BookPages` (`id` INTEGER, `book_id` INTEGER NOT NULL, `href` TEXT NOT NULL, `number` INTEGER NOT NULL, `progression` REAL NOT NULL, PRIMARY KEY(`id`))")
        a_2.a(connection, "CREATE TABLE IF NOT EXISTS `Highlights` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER DEFAULT CURRENT_TIMESTAMP, `book_id` INTEGER NOT NULL, `color` TEXT NOT NULL DEFAULT '0', `href` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT DEFAULT NULL, `total_progression` REAL NOT NULL DEFAULT 0, `locations` TEXT NOT NULL DEFAULT '{}', `text` TEXT NOT NULL DEFAULT '{}')")
        a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_Highlights_book_id` ON `Highlights` (`book_id`)")
        // The row with id 42 records the identity hash that later opens compare against.
        a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44b5e239a8e47f8f6f4b55e6bc5a973c')")
      }

      public override fun b(connection: b_2) {
        // Drops both tables, so any data in them is lost.
        a_2.a(connection, "DROP TABLE IF EXISTS `BookPages`")
        a_2.a(connection, "DROP TABLE IF EXISTS `Highlights`")
      }

      public override fun f(connection: b_2) {
      }

      public override fun g(connection: b_2) {
        // Hands the opened connection to the database so it can finish its own setup.
        this@EpubDatabase_Impl.K(connection)
      }

      public override fun h(connection: b_2) {
      }

      public override fun i(connection: b_2) {
        androidx.room.util.a_2.a(connection)
      }

      // Compares the expected column, key and index layout of each table with the live one; the
      // first mismatch stops the check and reports both layouts.
      public override fun j(connection: b_2): B_2.a_2 {
        val _columnsBookPages: MutableMap<String, q_2.a_2> = mutableMapOf()
        _columnsBookPages["id"] = q_2.a_2("id", "INTEGER", false, 1, null, 1)
        _columnsBookPages["book_id"] = q_2.a_2("book_id", "INTEGER", true, 0, null, 1)
        _columnsBookPages["href"] = q_2.a_2("href", "TEXT", true, 0, null, 1)
        _columnsBookPages["number"] = q_2.a_2("number", "INTEGER", true, 0, null, 1)
        _columnsBookPages["progression"] = q_2.a_2("progression", "REAL", true, 0, null, 1)
        val _foreignKeysBookPages: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesBookPages: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoBookPages: q_2 = q_2("BookPages", _columnsBookPages, _foreignKeysBookPages, _indicesBookPages)
        val _existingBookPages: q_2 = q_2.e.a(connection, "BookPages")
        // A mismatch here usually means a migration produced different column types, nullability
        // or defaults than the entity declares.
        if (!_infoBookPages.equals(_existingBookPages)) {
          return B_2.a_2(
              false,
              """
              |BookPages(team.vk.viewer.epub.data.db.BookPage).
              | Expected:
              |""".trimMargin() + _infoBookPages + """
              |
              | Found:
              |""".trimMargin() + _existingBookPages)
        }
        val _columnsHighlights: MutableMap<String, q_2.a_2> = mutableMapOf()
        // id is the NOT NULL autoincrement key, while creation_date is a nullable INTEGER
        // defaulting to CURRENT_TIMESTAMP.
        _columnsHighlights["id"] = q_2.a_2("id", "INTEGER", true, 1, null, 1)
        _columnsHighlights["creation_date"] = q_2.a_2("creation_date", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1)
        _columnsHighlights["book_id"] = q_2.a_2("book_id", "INTEGER", true, 0, null, 1)
        // color defaults to the string '0', so a row inserted without a color is read back through
        // HighlightColorConverter.
        _columnsHighlights["color"] = q_2.a_2("color", "TEXT", true, 0, "'0'", 1)
        _columnsHighlights["href"] = q_2.a_2("href", "TEXT", true, 0, null, 1)
        _columnsHighlights["type"] = q_2.a_2("type", "TEXT", true, 0, null, 1)
        _columnsHighlights["title"] = q_2.a_2("title", "TEXT", false, 0, "NULL", 1)
        _columnsHighlights["total_progression"] = q_2.a_2("total_progression", "REAL", true, 0, "0", 1)
        _columnsHighlights["locations"] = q_2.a_2("locations", "TEXT", true, 0, "'{}'", 1)
        _columnsHighlights["text"] = q_2.a_2("text", "TEXT", true, 0, "'{}'", 1)
        val _foreignKeysHighlights: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesHighlights: MutableSet<q_2.d_2> = mutableSetOf()
        // The non-unique book_id index must be present, or this check fails.
        _indicesHighlights.add(q_2.d_2("index_Highlights_book_id", false, listOf("book_id"), listOf("ASC")))
        val _infoHighlights: q_2 = q_2("Highlights", _columnsHighlights, _foreignKeysHighlights, _indicesHighlights)
        val _existingHighlights: q_2 = q_2.e.a(connection, "Highlights")
        if (!_infoHighlights.equals(_existingHighlights)) {
          return B_2.a_2(
              false,
              """
              |Highlights(team.vk.viewer.epub.data.db.TextHighlight).
              | Expected:
              |""".trimMargin() + _infoHighlights + """
              |
              | Found:
              |""".trimMargin() + _existingHighlights)
        }
        return B_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No automatic migrations are declared, so every version step needs a hand-written migration.
   */
  public override fun j(autoMigrationSpecs: Map<KClass<out z1.a_2>, z1.a_2>): List<z1.b_2> {
    val _autoMigrations: MutableList<z1.b_2> = mutableListOf()
    return _autoMigrations
  }

  public override fun w(): Set<KClass<out z1.a_2>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out z1.a_2>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  protected override fun m(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Listing both tables lets observable queries such as observeByBookId re-run after writes to
    // them.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookPages", "Highlights")
  }

  protected override fun y(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap[BookPageDao::class] = BookPageDao_Impl.getRequiredConverters()
    _typeConvertersMap[TextHighlightsDao::class] = TextHighlightsDao_Impl.getRequiredConverters()
    return _typeConvertersMap
  }

  public override fun bookPageDao(): BookPageDao = bookPageDao.value

  public override fun textHighlightsDao(): TextHighlightsDao = textHighlightsDao.value
}
