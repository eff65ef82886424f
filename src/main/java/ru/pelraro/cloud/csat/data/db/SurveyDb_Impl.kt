/*
 * Builds the Room database for the survey store. Its open delegate creates the single survey_table
 * plus Room's master table, checks the on-disk table against the expected columns, and starts the
 * invalidation tracker when the database opens. The DAO is created lazily and shared by all
 * callers. No auto-migrations or extra type converters are registered.
 */
package ru.pelraro.cloud.csat.data.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import kotlin.reflect.KClass
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao_Impl
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "FunctionName", "LocalVariableName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "UnusedImport", "unused"))
public class SurveyDb_Impl : SurveyDb() {
  /**
   * Lazy, so the DAO is built on the first getSurveyDao call and the same instance is returned
   * afterwards; it receives this database to run its queries.
   */
  private val _surveyDao: Lazy<SurveyDao> = lazy {
    SurveyDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 plus the identity hashes Room checks against the row stored in
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "f51ef555c798f3da1a676faa1bc15a04", "a899783c87f4da4769811c96134773b7") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is the primary key and last_shown is stored as TEXT, so dates reach this column only
        // as strings formatted by the DAO's converter.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey_table` (`id` INTEGER NOT NULL, `last_shown` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Fixed row id 42 stores the delegate's first hash; INSERT OR REPLACE keeps a single row
        // if creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f51ef555c798f3da1a676faa1bc15a04')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only survey_table is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `survey_table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so that changes to survey_table reach the invalidation tracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
        // Runs after each migration step.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsSurveyTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null, primary-key position and default; id has
        // position 1 and last_shown has 0, so last_shown is not part of the key.
        _columnsSurveyTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurveyTable.put("last_shown", TableInfo.Column("last_shown", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurveyTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurveyTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurveyTable: TableInfo = TableInfo("survey_table", _columnsSurveyTable, _foreignKeysSurveyTable, _indicesSurveyTable)
        // read loads the real table layout from the connection. The equality check covers columns,
        // foreign keys and indices, so a difference such as a nullable last_shown marks the schema
        // invalid.
        val _existingSurveyTable: TableInfo = read(connection, "survey_table")
        if (!_infoSurveyTable.equals(_existingSurveyTable)) {
          // The message names the entity class and prints the expected layout next to the one
          // found, to help trace a mismatch.
          return RoomOpenDelegate.ValidationResult(
            isValid = false,
            expectedFoundMsg = """
                |survey_table(ru.pelraro.cloud.csat.data.db.models.SurveyEntity).
                | Expected:
                |${_infoSurveyTable}
                | Found:
                |${_existingSurveyTable}
                """.trimMargin(),
          )
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only survey_table is tracked; there are no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "survey_table")
  }

  public override fun clearAllTables() {
    // The false argument matches the empty foreign-key set declared during validation.
    super.performClear(false, "survey_table")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // This list is empty because the DAO creates its DateFormatter2 directly instead of taking it
    // from the database.
    _typeConvertersMap.put(SurveyDao::class, SurveyDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Both this set and the list below are empty, so upgrades beyond version 1 would need migrations
   * added elsewhere.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getSurveyDao(): SurveyDao = _surveyDao.value
}
