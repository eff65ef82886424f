/*
 * Provides the concrete Room database for VideoDb: it creates, validates and clears the
 * video_position_entity table and lazily builds the DAO. createOpenDelegate returns the hooks Room
 * calls while opening the file. These hooks create the tables on a new file, drop FTS triggers
 * before migration, check the schema and set up the invalidation tracker on open. The tracker
 * watches only video_position_entity. No auto-migrations, auto-migration specs or type converters
 * are registered.
 */
package ru.pelraro.cloud.video.data.db

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass

public class VideoDb_Impl : VideoDb() {
  /**
   * Built on the first positionDao() call and then reused, so every caller shares one
   * VideoPositionDao_Impl bound to this database.
   */
  private val positionDao: Lazy<VideoPositionDao> = lazy {
    VideoPositionDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version passed here must match the @Database version, and the first hash is the same
    // value written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "5b018a70e8ad03fa087082509c670602", "5301e0aaf176746c471ce21e063562e6") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // node_id is the primary key, so each node has at most one stored position.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_position_entity` (`node_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`node_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b018a70e8ad03fa087082509c670602')")
      }

      // Drops only the entity table and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `video_position_entity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so that change notifications for video_position_entity are wired to
        // this connection.
        this@VideoDb_Impl.internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsVideoPositionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, not-null flag, primary key position and default value;
        // node_id is key column 1, while position has 0 and so is not part of the key.
        _columnsVideoPositionEntity.put("node_id", TableInfo.Column("node_id", "TEXT", true, 1, null,
            1))
        _columnsVideoPositionEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            1))
        val _foreignKeysVideoPositionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVideoPositionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVideoPositionEntity: TableInfo =
            TableInfo("video_position_entity", _columnsVideoPositionEntity, _foreignKeysVideoPositionEntity, _indicesVideoPositionEntity)
        val _existingVideoPositionEntity: TableInfo =
            TableInfo.read(connection, "video_position_entity")
        // Compares the expected columns, foreign keys and indices with what the file holds. Any
        // difference fails validation with a message showing both versions.
        if (!_infoVideoPositionEntity.equals(_existingVideoPositionEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |video_position_entity(ru.pelraro.cloud.video.data.db.VideoPositionEntity).
              | Expected:
              |""".trimMargin() + _infoVideoPositionEntity + """
              |
              | Found:
              |""".trimMargin() + _existingVideoPositionEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
      // Deletes the rows of video_position_entity, and false states that no foreign keys are
      // involved.
      super.performClear(false, "video_position_entity")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_position_entity")
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO declares no converter dependencies, so its entry is an empty list.
    _typeConvertersMap.put(VideoPositionDao::class, VideoPositionDao_Impl.getDependencies())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun positionDao(): VideoPositionDao = positionDao.value
}
