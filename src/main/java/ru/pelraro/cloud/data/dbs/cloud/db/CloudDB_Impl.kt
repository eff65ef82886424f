/*
 * Opens, creates and checks the CloudDB SQLite schema through Room, and hands out one DAO per
 * interface. Room calls createOpenDelegate when the database opens. A new file runs
 * createAllTables, a version change runs onPreMigrate, the migrations, onValidateSchema and
 * onPostMigrate, and every open runs onOpen. The table names are listed in createAllTables,
 * dropAllTables, clearAllTables and createInvalidationTracker, and these four lists have to stay
 * in step. Each DAO is built from this database instance the first time its getter is called, and
 * the same instance is returned after that.
 */
package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import java.util.LinkedHashMap
import kotlin.reflect.KClass
import ru.pelraro.cloud.communications.messaging.SearchResultMapper
import ru.pelraro.cloud.communications.messaging.pushes.PushStorage
import ru.pelraro.cloud.melralor.scanner.analyze.AnalyseProgressStore
import ru.pelraro.cloud.melralor.scanner.analyze.AnalyzeStoredDao_Impl
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescriptionDao
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescriptionDaoImpl
import ru.pelraro.cloud.utils.appevents.persistence.dao.EventDao
import ru.pelraro.cloud.utils.appevents.persistence.dao.EventDao_Impl

/**
 * Room database implementation for CloudDB with eleven tables. The schema text, the identity hash
 * and the validation tables in j() must describe the same schema, so a change to any entity means
 * changing all three together and raising the version.
 */
public class CloudDB_Impl : CloudDB() {
  /**
   * Each DAO field is a Kotlin lazy in its default synchronized mode, so concurrent first calls to
   * a getter still build exactly one implementation. This field is typed as MaintenanceDao, is
   * built from AlbumDaoImpl, and is returned by getMaintenanceDao.
   */
  private val albumDao: Lazy<MaintenanceDao> = lazy {
    AlbumDaoImpl(this)
  }

  private val mailAccountDao: Lazy<MailAccountDao> = lazy {
    MailAccountDaoImpl(this)
  }

  private val deepLinkUploadDao: Lazy<DeepLinkUploadDao> = lazy {
    DeepLinkUploadDaoImpl(this)
  }

  private val eventDao: Lazy<EventDao> = lazy {
    EventDao_Impl(this)
  }

  private val mediaDescriptionDao: Lazy<MediaDescriptionDao> = lazy {
    MediaDescriptionDaoImpl(this)
  }

  private val analyzeStoredEntityDao: Lazy<AnalyseProgressStore> = lazy {
    AnalyzeStoredDao_Impl(this)
  }

  /**
   * Typed as SearchResultMapper and built from MessageDaoImpl; getMessageDao returns it.
   */
  private val messageDao: Lazy<SearchResultMapper> = lazy {
    MessageDaoImpl(this)
  }

  /**
   * Of the eight DAOs, this is the only one with no entry in getRequiredTypeConverterClasses.
   */
  private val pushesDao: Lazy<PushStorage.PushDao> = lazy {
    PushesDaoImpl(this)
  }

  /**
   * Room keeps the returned delegate and drives the callbacks below through it. The third
   * constructor argument is a legacy identity hash that Room also accepts as a match when it
   * compares the hash stored in room_master_table.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 35 and the identity hash have to match the hash written into room_master_table in
    // a(). If the stored hash differs on open, the database is treated as a different schema, so
    // editing one string without the other breaks every open.
    val _openHelper: RoomOpenDelegate = object : RoomOpenDelegate(35, "f3e05acfbe870f28c6cd0f1c73103df9", "dbe34d956e71d8e20850805ed4eac810") {
      // Runs for a new database or after a destructive drop, and IF NOT EXISTS makes it harmless
      // for tables that already exist. Each CREATE statement must match the TableInfo built in
      // onValidateSchema column by column, including NOT NULL and primary key position. If they
      // differ, a database migrated to this version fails validation while a freshly created one
      // does not.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `albums` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `sha1` BLOB, `nodeId` TEXT, `avatarId` TEXT, `isVideo` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `mail_account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `name` TEXT, `surname` TEXT, `avatarUrl` TEXT, `monthlyEntranceCount` INTEGER NOT NULL, `authType` TEXT, `loginDate` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `deeplinkuploadfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deeplink_id` TEXT NOT NULL, `local_path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `size` INTEGER NOT NULL, `sha1` TEXT NOT NULL, `progress` INTEGER NOT NULL, `state` INTEGER NOT NULL, `error` INTEGER NOT NULL, `attempts` INTEGER NOT NULL)")
        // A plain, non-unique index, so many upload rows may share one deeplink_id and lookups by
        // deeplink_id avoid a full scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_deeplinkuploadfile_deeplink_id` ON `deeplinkuploadfile` (`deeplink_id`)")
        // deeplink_id is the primary key, so each deeplink id has at most one name row, and a
        // second insert with the same id hits a constraint conflict.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `deeplinkname` (`deeplink_id` TEXT NOT NULL, `name` TEXT NOT NULL, `owner_email` TEXT NOT NULL, PRIMARY KEY(`deeplink_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_deeplinkname_deeplink_id` ON `deeplinkname` (`deeplink_id`)")
        // id is a nullable INTEGER PRIMARY KEY with AUTOINCREMENT, so inserting null assigns a new
        // rowid that is never reused. For example, with rows 1 to 3, deleting 3 and then inserting
        // gives id 4, not 3.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`locale` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `avatarId` TEXT, `avatarFileId` TEXT)")
        // Because this index is unique, at most one documents row can hold each type value
        // whatever its locale. For example, two rows with type 2 and different locales conflict.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_documents_type` ON `documents` (`type`)")
        // surrogateId is a nullable INTEGER primary key, which makes it the rowid, so inserting
        // null gets a fresh value. The event id is only indexed, not unique, so several rows may
        // carry the same id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER NOT NULL, `issued` INTEGER NOT NULL, `payload` TEXT NOT NULL, `surrogateId` INTEGER, PRIMARY KEY(`surrogateId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_id` ON `events` (`id`)")
        // The column `group` is quoted with backticks because GROUP is an SQL keyword, and the
        // same quoting is needed in any query that names it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MediaDescription` (`mediaId` INTEGER NOT NULL, `bucketName` TEXT, `bucketId` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `dateTaken` INTEGER NOT NULL, `displayName` TEXT, `data` TEXT, `size` INTEGER NOT NULL, `extension` TEXT, `group` TEXT NOT NULL, `groupOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, `mimeType` TEXT, PRIMARY KEY(`mediaId`))")
        // The column order in this composite index decides which queries can use it. A filter on
        // groupOrder, or on groupOrder then extension, uses it, but a filter on extension or
        // modified alone cannot.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MediaDescription_groupOrder_extension_modified` ON `MediaDescription` (`groupOrder`, `extension`, `modified`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `GroupDescription` (`name` TEXT NOT NULL, `needUpload` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AnalyzeStoredEntity` (`group` TEXT NOT NULL, `size` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `file_type` TEXT NOT NULL, PRIMARY KEY(`media_id`))")
        // The SQL for the messages and pushes tables comes from CloudDB constants.
        // onValidateSchema has no check for these two tables.
        connection.execSQL(CloudDB.CREATE_MESSAGES)
        connection.execSQL(CloudDB.CREATE_PUSHES)
        // room_master_table holds the identity hash in a single row with the fixed id 42. INSERT
        // OR REPLACE overwrites the hash in that row instead of adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3e05acfbe870f28c6cd0f1c73103df9')")
      }

      // Drops the eleven data tables but leaves room_master_table in place, because the later
      // createAllTables call rewrites its hash row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `albums`")
        connection.execSQL("DROP TABLE IF EXISTS `mail_account`")
        connection.execSQL("DROP TABLE IF EXISTS `deeplinkuploadfile`")
        connection.execSQL("DROP TABLE IF EXISTS `deeplinkname`")
        connection.execSQL("DROP TABLE IF EXISTS `documents`")
        connection.execSQL("DROP TABLE IF EXISTS `events`")
        connection.execSQL("DROP TABLE IF EXISTS `MediaDescription`")
        connection.execSQL("DROP TABLE IF EXISTS `GroupDescription`")
        connection.execSQL("DROP TABLE IF EXISTS `AnalyzeStoredEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `messages`")
        connection.execSQL("DROP TABLE IF EXISTS `pushes`")
      }

      // Left empty, so a new database starts with no seed rows.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Sets up change tracking on each opened connection so observed queries hear about writes.
      // It runs only after the tables exist.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Removes the FTS sync triggers before migration statements run. The shadow-table map in
      // createInvalidationTracker is empty, so this database declares no FTS tables.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // Checks nine tables in a fixed order. For each one it builds the expected TableInfo, reads
      // the actual one from the connection and compares them, and it returns at the first mismatch
      // with an invalid result whose message holds both the expected and the found description.
      // Room then rejects the open with that message, so a single wrong column stops the whole
      // database from opening.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsAlbums: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The Column arguments are name, type affinity, NOT NULL flag, primary key position and
        // default value. Position 1 means the first column of the primary key and 0 means not part
        // of it, so id here is NOT NULL and is the whole key.
        _columnsAlbums.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlbums.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlbums.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlbums.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlbums.put("sha1", TableInfo.Column("sha1", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlbums.put("nodeId", TableInfo.Column("nodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlbums.put("avatarId", TableInfo.Column("avatarId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlbums.put("isVideo", TableInfo.Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAlbums: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAlbums: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAlbums: TableInfo = TableInfo("albums", _columnsAlbums, _foreignKeysAlbums, _indicesAlbums)
        val _existingAlbums: TableInfo = read(connection, "albums")
        // TableInfo equality compares columns, foreign keys and indices. For example, making an
        // entity field nullable without a migration that drops NOT NULL fails here.
        if (!_infoAlbums.equals(_existingAlbums)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |albums(ru.pelraro.cloud.data.dbs.cloud.entity.AlbumEntity).
              | Expected:
              |""".trimMargin() + _infoAlbums + """
              |
              | Found:
              |""".trimMargin() + _existingAlbums)
        }
        val _columnsMailAccount: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMailAccount.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMailAccount.put("email", TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMailAccount.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMailAccount.put("surname", TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMailAccount.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMailAccount.put("monthlyEntranceCount", TableInfo.Column("monthlyEntranceCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMailAccount.put("authType", TableInfo.Column("authType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMailAccount.put("loginDate", TableInfo.Column("loginDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMailAccount: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMailAccount: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMailAccount: TableInfo = TableInfo("mail_account", _columnsMailAccount, _foreignKeysMailAccount, _indicesMailAccount)
        val _existingMailAccount: TableInfo = read(connection, "mail_account")
        if (!_infoMailAccount.equals(_existingMailAccount)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |mail_account(ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo).
              | Expected:
              |""".trimMargin() + _infoMailAccount + """
              |
              | Found:
              |""".trimMargin() + _existingMailAccount)
        }
        val _columnsDeeplinkuploadfile: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDeeplinkuploadfile.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("deeplink_id", TableInfo.Column("deeplink_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("local_path", TableInfo.Column("local_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("sha1", TableInfo.Column("sha1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("error", TableInfo.Column("error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkuploadfile.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeeplinkuploadfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDeeplinkuploadfile: MutableSet<TableInfo.Index> = mutableSetOf()
        // The Index arguments are name, unique flag, column list and per-column sort order. The
        // name and columns must match the CREATE INDEX statement exactly, or the index sets
        // compare unequal.
        _indicesDeeplinkuploadfile.add(TableInfo.Index("index_deeplinkuploadfile_deeplink_id", false, listOf("deeplink_id"), listOf("ASC")))
        val _infoDeeplinkuploadfile: TableInfo = TableInfo("deeplinkuploadfile", _columnsDeeplinkuploadfile, _foreignKeysDeeplinkuploadfile, _indicesDeeplinkuploadfile)
        val _existingDeeplinkuploadfile: TableInfo = read(connection, "deeplinkuploadfile")
        if (!_infoDeeplinkuploadfile.equals(_existingDeeplinkuploadfile)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |deeplinkuploadfile(ru.pelraro.cloud.models.deeplink.DeepLinkUpload.DbEntity).
              | Expected:
              |""".trimMargin() + _infoDeeplinkuploadfile + """
              |
              | Found:
              |""".trimMargin() + _existingDeeplinkuploadfile)
        }
        val _columnsDeeplinkname: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDeeplinkname.put("deeplink_id", TableInfo.Column("deeplink_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkname.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeeplinkname.put("owner_email", TableInfo.Column("owner_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeeplinkname: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDeeplinkname: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDeeplinkname.add(TableInfo.Index("index_deeplinkname_deeplink_id", false, listOf("deeplink_id"), listOf("ASC")))
        val _infoDeeplinkname: TableInfo = TableInfo("deeplinkname", _columnsDeeplinkname, _foreignKeysDeeplinkname, _indicesDeeplinkname)
        val _existingDeeplinkname: TableInfo = read(connection, "deeplinkname")
        if (!_infoDeeplinkname.equals(_existingDeeplinkname)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |deeplinkname(ru.pelraro.cloud.models.deeplink.DeepLinkUpload.DeepLinkName).
              | Expected:
              |""".trimMargin() + _infoDeeplinkname + """
              |
              | Found:
              |""".trimMargin() + _existingDeeplinkname)
        }
        val _columnsDocuments: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDocuments.put("locale", TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // NOT NULL is false here to match the nullable id in the documents CREATE statement,
        // unlike the albums id. Changing only one of the two breaks validation.
        _columnsDocuments.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("avatarId", TableInfo.Column("avatarId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDocuments.put("avatarFileId", TableInfo.Column("avatarFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDocuments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDocuments: MutableSet<TableInfo.Index> = mutableSetOf()
        // unique is true here, matching CREATE UNIQUE INDEX. A plain index with the same name and
        // columns would not compare equal.
        _indicesDocuments.add(TableInfo.Index("index_documents_type", true, listOf("type"), listOf("ASC")))
        val _infoDocuments: TableInfo = TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments)
        val _existingDocuments: TableInfo = read(connection, "documents")
        if (!_infoDocuments.equals(_existingDocuments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |documents(ru.pelraro.cloud.documents.repo.db.DocumentEntity).
              | Expected:
              |""".trimMargin() + _infoDocuments + """
              |
              | Found:
              |""".trimMargin() + _existingDocuments)
        }
        val _columnsEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsEvents.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("issued", TableInfo.Column("issued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvents.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Primary key position 1 with NOT NULL false describes the nullable rowid key declared for
        // events.
        _columnsEvents.put("surrogateId", TableInfo.Column("surrogateId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEvents.add(TableInfo.Index("index_events_id", false, listOf("id"), listOf("ASC")))
        val _infoEvents: TableInfo = TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents)
        val _existingEvents: TableInfo = read(connection, "events")
        if (!_infoEvents.equals(_existingEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |events(ru.pelraro.cloud.utils.appevents.persistence.dao.EventRecord).
              | Expected:
              |""".trimMargin() + _infoEvents + """
              |
              | Found:
              |""".trimMargin() + _existingEvents)
        }
        val _columnsMediaDescription: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMediaDescription.put("mediaId", TableInfo.Column("mediaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("bucketName", TableInfo.Column("bucketName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("bucketId", TableInfo.Column("bucketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("modified", TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("dateTaken", TableInfo.Column("dateTaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("displayName", TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("data", TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("extension", TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("group", TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("groupOrder", TableInfo.Column("groupOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaDescription.put("mimeType", TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMediaDescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMediaDescription: MutableSet<TableInfo.Index> = mutableSetOf()
        // One sort order per indexed column, in the same order as the CREATE INDEX column list.
        _indicesMediaDescription.add(TableInfo.Index("index_MediaDescription_groupOrder_extension_modified", false, listOf("groupOrder", "extension", "modified"), listOf("ASC", "ASC", "ASC")))
        val _infoMediaDescription: TableInfo = TableInfo("MediaDescription", _columnsMediaDescription, _foreignKeysMediaDescription, _indicesMediaDescription)
        val _existingMediaDescription: TableInfo = read(connection, "MediaDescription")
        if (!_infoMediaDescription.equals(_existingMediaDescription)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |MediaDescription(ru.pelraro.cloud.melralor.scanner.uploads.MediaDescription).
              | Expected:
              |""".trimMargin() + _infoMediaDescription + """
              |
              | Found:
              |""".trimMargin() + _existingMediaDescription)
        }
        val _columnsGroupDescription: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGroupDescription.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupDescription.put("needUpload", TableInfo.Column("needUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroupDescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroupDescription: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroupDescription: TableInfo = TableInfo("GroupDescription", _columnsGroupDescription, _foreignKeysGroupDescription, _indicesGroupDescription)
        val _existingGroupDescription: TableInfo = read(connection, "GroupDescription")
        if (!_infoGroupDescription.equals(_existingGroupDescription)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |GroupDescription(ru.pelraro.cloud.melralor.scanner.uploads.GroupDescription).
              | Expected:
              |""".trimMargin() + _infoGroupDescription + """
              |
              | Found:
              |""".trimMargin() + _existingGroupDescription)
        }
        val _columnsAnalyzeStoredEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAnalyzeStoredEntity.put("group", TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalyzeStoredEntity.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Primary key position 1 comes from the PRIMARY KEY clause, not from where the column sits
        // in the map. media_id is entered third but is still the key's first and only column.
        _columnsAnalyzeStoredEntity.put("media_id", TableInfo.Column("media_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalyzeStoredEntity.put("file_type", TableInfo.Column("file_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnalyzeStoredEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAnalyzeStoredEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAnalyzeStoredEntity: TableInfo = TableInfo("AnalyzeStoredEntity", _columnsAnalyzeStoredEntity, _foreignKeysAnalyzeStoredEntity, _indicesAnalyzeStoredEntity)
        val _existingAnalyzeStoredEntity: TableInfo = read(connection, "AnalyzeStoredEntity")
        if (!_infoAnalyzeStoredEntity.equals(_existingAnalyzeStoredEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AnalyzeStoredEntity(ru.pelraro.cloud.melralor.scanner.analyze.AnalyzeStoredEntity).
              | Expected:
              |""".trimMargin() + _infoAnalyzeStoredEntity + """
              |
              | Found:
              |""".trimMargin() + _existingAnalyzeStoredEntity)
        }
        // Reached only when all nine tables match their expected TableInfo.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openHelper
  }

  /**
   * Deletes every row of the listed tables and keeps the schema and room_master_table. A table
   * missing from this list would keep its rows after a clear.
   */
  public override fun clearAllTables() {
      super.performClear(false, "albums", "mail_account", "deeplinkuploadfile", "deeplinkname", "documents", "events", "MediaDescription", "GroupDescription", "AnalyzeStoredEntity", "messages", "pushes")
  }

  /**
   * Both maps are empty because the database declares no FTS shadow tables and no views. Only the
   * eleven tables named here are watched, so observers of any other table get no change notices.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this,
        _shadowTablesMap, _viewTables, "albums", "mail_account", "deeplinkuploadfile", "deeplinkname", "documents", "events", "MediaDescription", "GroupDescription", "AnalyzeStoredEntity", "messages", "pushes")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that the converters are supplied when the database is built. Seven DAOs are listed;
   * PushStorage.PushDao is not.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MaintenanceDao::class, AlbumDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(MailAccountDao::class, MailAccountDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(DeepLinkUploadDao::class, DeepLinkUploadDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(EventDao::class, EventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MediaDescriptionDao::class, MediaDescriptionDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(AnalyseProgressStore::class, AnalyzeStoredDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchResultMapper::class, MessageDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are produced, so moving to version 35 relies on Migration objects given to
   * the builder or on a destructive rebuild through dropAllTables and createAllTables.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call builds the DAO through its lazy field, and later calls return that same
   * instance.
   */
  public override fun getMaintenanceDao(): MaintenanceDao = albumDao.value

  public override fun getMailAccountDao(): MailAccountDao = mailAccountDao.value

  /**
   * Returns the DeepLinkUploadDao implementation even though the getter is named getStorageDao.
   */
  public override fun getStorageDao(): DeepLinkUploadDao = deepLinkUploadDao.value

  public override fun getEventDao(): EventDao = eventDao.value

  /**
   * Returns the MediaDescriptionDao implementation under the name getUploadsDao.
   */
  public override fun getUploadsDao(): MediaDescriptionDao = mediaDescriptionDao.value

  /**
   * Returns the AnalyseProgressStore built from AnalyzeStoredDao_Impl.
   */
  public override fun getScanAnalyzeDao(): AnalyseProgressStore = analyzeStoredEntityDao.value

  public override fun getMessageDao(): SearchResultMapper = messageDao.value

  /**
   * Built from PushesDaoImpl; this getter's DAO has no type converter entry.
   */
  public override fun getPushesDao(): PushStorage.PushDao = pushesDao.value
}
