/*
 * Implements AlbumsDb for Room. It provides the schema-version-13 open delegate that creates,
 * drops and validates six tables. It also provides an invalidation tracker over those same tables,
 * the type converter requirements of each DAO, and DAO instances that are built lazily. Room uses
 * the delegate when the file is opened: on a fresh file it creates the tables, and on an existing
 * one it checks the stored identity hash and compares every table with its expected column list.
 * The same six table names are repeated in createAllTables, dropAllTables, onValidateSchema,
 * clearAllTables and createInvalidationTracker, so adding or renaming a table means changing all
 * of those lists together.
 */
package ru.pelraro.cloud.albums.data.db

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao as AutomaticAlbumsDao
import ru.pelraro.cloud.albums.data.db.dao.AutomaticAlbumDaoImpl as AutomaticAlbumsDao_Impl
import ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao as DocumentsCountDao
import ru.pelraro.cloud.albums.data.db.dao.DocumentsCountDaoImpl as DocumentsCountDao_Impl
import ru.pelraro.cloud.albums.data.db.dao.FaceItemDao as FacesDao
import ru.pelraro.cloud.albums.data.db.dao.AutomaticFacesDaoImpl as FacesDao_Impl
import ru.pelraro.cloud.albums.data.db.dao.AutomaticFacesDao as ObjectsDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumObjectDaoImpl as ObjectsDao_Impl
import ru.pelraro.cloud.albums.data.db.dao.TripsDao
import ru.pelraro.cloud.albums.data.db.dao.TripsDao_Impl
import ru.pelraro.cloud.albums.data.db.dao.AlbumDao as UserAlbumsDao
import ru.pelraro.cloud.albums.data.db.dao.UserAlbumDaoImpl as UserAlbumsDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AlbumsDb_Impl : AlbumsDb() {
  /**
   * Each DAO is created on the first call to its getter and then reused. Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one instance per database object. The
   * implementation receives this database so that its queries run against it.
   */
  private val _userAlbumsDao: Lazy<UserAlbumsDao> = lazy {
    UserAlbumsDao_Impl(this)
  }

  private val _automaticAlbumsDao: Lazy<AutomaticAlbumsDao> = lazy {
    AutomaticAlbumsDao_Impl(this)
  }

  private val _objectsDao: Lazy<ObjectsDao> = lazy {
    ObjectsDao_Impl(this)
  }

  private val _documentsCountDao: Lazy<DocumentsCountDao> = lazy {
    DocumentsCountDao_Impl(this)
  }

  /**
   * The aliases decide which implementation each getter returns: FacesDao (FaceItemDao) is backed
   * by AutomaticFacesDaoImpl, while ObjectsDao, the alias of AutomaticFacesDao, is backed by
   * AlbumObjectDaoImpl.
   */
  private val _facesDao: Lazy<FacesDao> = lazy {
    FacesDao_Impl(this)
  }

  private val _tripsDao: Lazy<TripsDao> = lazy {
    TripsDao_Impl(this)
  }

  /**
   * Room compares version 13 with the version stored in the database file to choose between
   * creating, migrating or simply opening. The two strings are the identity hash and the legacy
   * identity hash, which Room checks against the value kept in room_master_table.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13,
        "72a8db9c9774f30d68e15de42821ae8e", "8e00da1b8238369aa1ec771f5aa1463f") {
      // Creates all tables of schema version 13.
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS makes each statement harmless when the table is already present. Every
        // column across the schema is NOT NULL except album_trips.shared_link, so inserts must
        // supply all other values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `automatic_albums` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `count` INTEGER NOT NULL, `thumb` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_albums` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `ctime` INTEGER NOT NULL, `count` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `type` TEXT NOT NULL, `weblink_id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `automatic_faces` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `photos_count` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `is_hidden` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `album_objects` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `photos_count` INTEGER NOT NULL, `thumb` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // documents_count is keyed by an INTEGER primary key rather than the TEXT ids of the other
        // tables, so SQLite uses its id as the rowid.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `documents_count` (`id` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `album_trips` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `file_count` INTEGER NOT NULL, `cover` TEXT NOT NULL, `country` INTEGER NOT NULL, `locality` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `shared_link` TEXT, PRIMARY KEY(`id`))")
        // room_master_table stores the schema identity. INSERT OR REPLACE overwrites the single
        // row keyed 42, so repeated creation leaves one row. The stored hash equals the first
        // delegate hash, so the next open sees a match.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72a8db9c9774f30d68e15de42821ae8e')")
      }

      // Drops all tables of the schema.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the six data tables are dropped; room_master_table stays. When the schema is
        // rebuilt destructively, createAllTables recreates these tables afterwards.
        connection.execSQL("DROP TABLE IF EXISTS `automatic_albums`")
        connection.execSQL("DROP TABLE IF EXISTS `user_albums`")
        connection.execSQL("DROP TABLE IF EXISTS `automatic_faces`")
        connection.execSQL("DROP TABLE IF EXISTS `album_objects`")
        connection.execSQL("DROP TABLE IF EXISTS `documents_count`")
        connection.execSQL("DROP TABLE IF EXISTS `album_trips`")
      }

      // No extra work after first creation; all tables come from createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on the opened connection, so the InvalidationTracker built in
        // createInvalidationTracker can notify observers of writes to the six tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search sync triggers before migrations run, so migration
        // statements do not fire them. The schema declares no FTS tables, which is also why the
        // shadow table map in createInvalidationTracker is empty.
        dropFtsSyncTriggers(connection)
      }

      // Compares every table with the expected columns and reports the first mismatch.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each block builds the expected TableInfo from column name, SQL type, not-null flag and
        // primary-key position (1 only for id, 0 otherwise). It reads the real table and compares
        // the two with equals. Checks run in a fixed order: automatic_albums, user_albums,
        // automatic_faces, album_objects, documents_count, album_trips. The first failure returns
        // at once, so later tables are not examined.
        val _columnsAutomaticAlbums: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAutomaticAlbums.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsAutomaticAlbums.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsAutomaticAlbums.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsAutomaticAlbums.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsAutomaticAlbums.put("thumb", TableInfo.Column("thumb", "TEXT", true, 0, null, 1))
        // The expected foreign key and index sets are empty because the CREATE statements declare
        // none. These expectations must stay in step with createAllTables, or every open of a
        // correctly built database fails validation.
        val _foreignKeysAutomaticAlbums: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAutomaticAlbums: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAutomaticAlbums: TableInfo = TableInfo("automatic_albums", _columnsAutomaticAlbums,
            _foreignKeysAutomaticAlbums, _indicesAutomaticAlbums)
        // Reads the columns, foreign keys and indices that the table actually has on this
        // connection.
        val _existingAutomaticAlbums: TableInfo = TableInfo.read(connection, "automatic_albums")
        if (!_infoAutomaticAlbums.equals(_existingAutomaticAlbums)) {
          // The failure message names the table, the entity class it maps to, and both table
          // descriptions, so the exact column difference shows up in the reported error.
          return RoomOpenDelegate.ValidationResult(false, """
              |automatic_albums(ru.pelraro.cloud.albums.data.db.models.AutomaticAlbumEntity).
              | Expected:
              |""".trimMargin() + _infoAutomaticAlbums + """
              |
              | Found:
              |""".trimMargin() + _existingAutomaticAlbums)
        }
        val _columnsUserAlbums: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserAlbums.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsUserAlbums.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsUserAlbums.put("ctime", TableInfo.Column("ctime", "INTEGER", true, 0, null, 1))
        _columnsUserAlbums.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsUserAlbums.put("thumb", TableInfo.Column("thumb", "TEXT", true, 0, null, 1))
        _columnsUserAlbums.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsUserAlbums.put("weblink_id", TableInfo.Column("weblink_id", "TEXT", true, 0, null, 1))
        val _foreignKeysUserAlbums: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserAlbums: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserAlbums: TableInfo = TableInfo("user_albums", _columnsUserAlbums, _foreignKeysUserAlbums,
            _indicesUserAlbums)
        val _existingUserAlbums: TableInfo = TableInfo.read(connection, "user_albums")
        // Example: if the stored user_albums had no weblink_id column, the expected map would hold
        // seven columns and the read table six. equals fails here and an invalid result is
        // returned; automatic_albums has already passed, and the four later tables are never read.
        if (!_infoUserAlbums.equals(_existingUserAlbums)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_albums(ru.pelraro.cloud.albums.data.db.models.UserAlbumEntity).
              | Expected:
              |""".trimMargin() + _infoUserAlbums + """
              |
              | Found:
              |""".trimMargin() + _existingUserAlbums)
        }
        val _columnsFaces: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFaces.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsFaces.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsFaces.put("photos_count", TableInfo.Column("photos_count", "INTEGER", true, 0, null, 1))
        _columnsFaces.put("thumb", TableInfo.Column("thumb", "TEXT", true, 0, null, 1))
        _columnsFaces.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1))
        _columnsFaces.put("is_hidden", TableInfo.Column("is_hidden", "INTEGER", true, 0, null, 1))
        val _foreignKeysFaces: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFaces: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFaces: TableInfo = TableInfo("automatic_faces", _columnsFaces, _foreignKeysFaces,
            _indicesFaces)
        val _existingFaces: TableInfo = TableInfo.read(connection, "automatic_faces")
        if (!_infoFaces.equals(_existingFaces)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |automatic_faces(ru.pelraro.cloud.albums.data.db.models.FaceEntity).
              | Expected:
              |""".trimMargin() + _infoFaces + """
              |
              | Found:
              |""".trimMargin() + _existingFaces)
        }
        val _columnsObjects: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsObjects.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsObjects.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsObjects.put("photos_count", TableInfo.Column("photos_count", "INTEGER", true, 0, null, 1))
        _columnsObjects.put("thumb", TableInfo.Column("thumb", "TEXT", true, 0, null, 1))
        val _foreignKeysObjects: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesObjects: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoObjects: TableInfo = TableInfo("album_objects", _columnsObjects, _foreignKeysObjects,
            _indicesObjects)
        val _existingObjects: TableInfo = TableInfo.read(connection, "album_objects")
        if (!_infoObjects.equals(_existingObjects)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |album_objects(ru.pelraro.cloud.albums.data.db.models.ObjectEntity).
              | Expected:
              |""".trimMargin() + _infoObjects + """
              |
              | Found:
              |""".trimMargin() + _existingObjects)
        }
        val _columnsDocuments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Here id is expected as INTEGER, matching the documents_count CREATE statement; a TEXT id
        // with the same name would fail equals.
        _columnsDocuments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsDocuments.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        val _foreignKeysDocuments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDocuments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDocuments: TableInfo = TableInfo("documents_count", _columnsDocuments, _foreignKeysDocuments,
            _indicesDocuments)
        val _existingDocuments: TableInfo = TableInfo.read(connection, "documents_count")
        if (!_infoDocuments.equals(_existingDocuments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |documents_count(ru.pelraro.cloud.albums.data.db.models.DocumentsCountEntity).
              | Expected:
              |""".trimMargin() + _infoDocuments + """
              |
              | Found:
              |""".trimMargin() + _existingDocuments)
        }
        val _columnsTrips: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTrips.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsTrips.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsTrips.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, 1))
        _columnsTrips.put("start_date", TableInfo.Column("start_date", "TEXT", true, 0, null, 1))
        _columnsTrips.put("end_date", TableInfo.Column("end_date", "TEXT", true, 0, null, 1))
        _columnsTrips.put("file_count", TableInfo.Column("file_count", "INTEGER", true, 0, null, 1))
        _columnsTrips.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null, 1))
        _columnsTrips.put("country", TableInfo.Column("country", "INTEGER", true, 0, null, 1))
        _columnsTrips.put("locality", TableInfo.Column("locality", "INTEGER", true, 0, null, 1))
        _columnsTrips.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, 1))
        _columnsTrips.put("lon", TableInfo.Column("lon", "REAL", true, 0, null, 1))
        // shared_link is the only column expected as nullable (false), matching its plain TEXT
        // declaration. Adding NOT NULL in only one of the two places would make validation fail.
        _columnsTrips.put("shared_link", TableInfo.Column("shared_link", "TEXT", false, 0, null, 1))
        val _foreignKeysTrips: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTrips: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTrips: TableInfo = TableInfo("album_trips", _columnsTrips, _foreignKeysTrips, _indicesTrips)
        val _existingTrips: TableInfo = TableInfo.read(connection, "album_trips")
        if (!_infoTrips.equals(_existingTrips)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |album_trips(ru.pelraro.cloud.albums.data.db.models.TripEntity).
              | Expected:
              |""".trimMargin() + _infoTrips + """
              |
              | Found:
              |""".trimMargin() + _existingTrips)
        }
        // Reached only when all six tables matched; the null message means there is no error to
        // report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
      // Deletes the rows of the six tables and keeps their structure. The false argument tells
      // Room there are no foreign keys to handle during the clear. A table left out of this list
      // would keep its data.
      super.performClear(false, "automatic_albums", "user_albums", "automatic_faces", "album_objects", "documents_count", "album_trips")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no FTS shadow tables or views exist, so tracking is per listed
    // table. A query observing a table missing from this list could not be tracked for changes.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "automatic_albums",
        "user_albums", "automatic_faces", "album_objects", "documents_count", "album_trips")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration spec classes are required, so the set stays empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
      {
    // Returns an empty list, so Room receives no automatic migrations from this class.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Maps each DAO interface to the type converter classes its implementation lists through its
    // own static helper, whose name differs from one implementation to another. Room consults this
    // map when the database is built to find which converters must be supplied.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UserAlbumsDao::class, UserAlbumsDao_Impl.emptyTypes())
    _typeConvertersMap.put(AutomaticAlbumsDao::class,
        AutomaticAlbumsDao_Impl.emptyClassList())
    _typeConvertersMap.put(ObjectsDao::class, ObjectsDao_Impl.emptyClassList())
    _typeConvertersMap.put(DocumentsCountDao::class,
        DocumentsCountDao_Impl.emptyClassList())
    _typeConvertersMap.put(FacesDao::class, FacesDao_Impl.getTableClasses())
    _typeConvertersMap.put(TripsDao::class, TripsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Each getter returns the DAO held in the matching lazy field, creating it on the first call.
   */
  public override fun getUserAlbumsDao(): UserAlbumsDao = _userAlbumsDao.value

  public override fun getFacesDao(): FacesDao = _facesDao.value

  public override fun getAutomaticAlbumsDao(): AutomaticAlbumsDao = _automaticAlbumsDao.value

  public override fun getObjectsDao(): ObjectsDao = _objectsDao.value

  public override fun getTripsDao(): TripsDao = _tripsDao.value

  public override fun getDocumentsCountDao(): DocumentsCountDao = _documentsCountDao.value
}
