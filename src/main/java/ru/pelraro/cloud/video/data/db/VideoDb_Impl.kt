package ru.pelraro.cloud.video.data.db

import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
import kotlin.reflect.KClass

public class VideoDb_Impl : VideoDb() {
  private val positionDao: Lazy<VideoPositionDao> = lazy {
    VideoPositionDao_Impl(this)
  }

  /**
   * The two hashes identify the schema; a stored identity hash that differs from these makes the
   * open fail validation.
   */
  protected override fun n(): B_2 {
    val _openDelegate: B_2 = object : B_2(1,
        "5b018a70e8ad03fa087082509c670602", "5348656ae7842230b95043dfe9e08e78") {
      public override fun a(connection: D1.b_2) {
        // node_id is the primary key, so each node keeps at most one saved position.
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `video_position_entity` (`node_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`node_id`))")
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 keeps the identity hash that later opens compare against.
        D1.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b018a70e8ad03fa087082509c670602')")
      }

      public override fun b(connection: D1.b_2) {
        // Dropping the table discards every saved position.
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `video_position_entity`")
      }

      public override fun f(connection: D1.b_2) {
      }

      public override fun g(connection: D1.b_2) {
        this@VideoDb_Impl.K(connection)
      }

      public override fun h(connection: D1.b_2) {
      }

      public override fun i(connection: D1.b_2) {
        androidx.room.util.a_2.a(connection)
      }

      // Compares the expected columns with the live table and returns a failure message listing
      // both when they differ.
      public override fun j(connection: D1.b_2): B_2.a_2 {
        val _columnsVideoPositionEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        // The fourth argument is the primary-key position: 1 for node_id and 0 for position.
        _columnsVideoPositionEntity.put("node_id", q_2.a_2("node_id", "TEXT", true, 1, null,
            1))
        _columnsVideoPositionEntity.put("position", q_2.a_2("position", "INTEGER", true, 0, null,
            1))
        val _foreignKeysVideoPositionEntity: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesVideoPositionEntity: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoVideoPositionEntity: q_2 =
            q_2("video_position_entity", _columnsVideoPositionEntity, _foreignKeysVideoPositionEntity, _indicesVideoPositionEntity)
        val _existingVideoPositionEntity: q_2 =
            q_2.e.a(connection, "video_position_entity")
        if (!_infoVideoPositionEntity.equals(_existingVideoPositionEntity)) {
          return B_2.a_2(false, """
              |video_position_entity(ru.pelraro.cloud.video.data.db.VideoPositionEntity).
              | Expected:
              |""".trimMargin() + _infoVideoPositionEntity + """
              |
              | Found:
              |""".trimMargin() + _existingVideoPositionEntity)
        }
        return B_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun m(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // Observers are notified about changes to video_position_entity only.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_position_entity")
  }

  public override fun j(autoMigrationSpecs: Map<KClass<out z1.a_2>, z1.a_2>):
      List<z1.b_2> {
    val _autoMigrations: MutableList<z1.b_2> = mutableListOf()
    // No auto-migrations exist, so the list is always empty.
    return _autoMigrations
  }

  protected override fun y(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(VideoPositionDao::class, VideoPositionDao_Impl.getDependencies())
    return _typeConvertersMap
  }

  public override fun w(): Set<KClass<out z1.a_2>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out z1.a_2>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The DAO is built lazily once and reused on every call.
   */
  public override fun positionDao(): VideoPositionDao = positionDao.value
}
