/*
 * Implements the per-user cloud Room database. It declares six SQLite tables, creates them in a
 * new file, checks that the live schema matches the expected layout, and keeps one lazily built
 * DAO per interface. Room drives the flow: it calls createOpenDelegate and
 * createInvalidationTracker, then either runs createAllTables for a new file or the migration
 * hooks for an older version, and validates the result with onValidateSchema. onOpen then attaches
 * the invalidation tracker to the connection. Table names repeat in the create and drop SQL,
 * clearAllTables, the tracker and the validation maps, so adding or renaming a table means
 * changing all of them together with the version and hash given to the delegate.
 */
package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass
import ru.pelraro.cloud.billing.data.db.dao.BillingBaseDao
import ru.pelraro.cloud.billing.data.db.dao.BillingTaskValidateDaoImpl
import ru.pelraro.cloud.downloadadapter.payload.CloudPayloadDao
import ru.pelraro.cloud.downloadadapter.payload.CloudPayloadDaoImpl
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadingDao
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadingDaoImpl
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadingDao
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadingDaoImpl
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDaoImpl

public class PerUserCloudDB_Impl : PerUserCloudDB() {
  /**
   * Each DAO below is built on the first read of its lazy value and then reused for the life of
   * this database object. Kotlin's default lazy is synchronized, so concurrent first calls still
   * yield a single instance. This one serves ItemDao with a PromoPushIdDaoImpl that receives this
   * database.
   */
  private val cloudDaoLazy: Lazy<ItemDao> = lazy {
    PromoPushIdDaoImpl(this)
  }
  /**
   * Built the same way for BillingBaseDao; the interface type is also the key for its converter
   * list in getRequiredTypeConverterClasses.
   */
  private val billingDaoLazy: Lazy<BillingBaseDao> = lazy {
    BillingTaskValidateDaoImpl(this)
  }
  private val uploadingDaoLazy: Lazy<UploadingDao> = lazy {
    UploadingDaoImpl(this)
  }
  private val downloadingDaoLazy: Lazy<DownloadingDao> = lazy {
    DownloadingDaoImpl(this)
  }
  private val uploadedDaoLazy: Lazy<UploadedFileDao> = lazy {
    UploadedFileDaoImpl(this)
  }
  private val cloudPayloadDaoLazy: Lazy<CloudPayloadDao> = lazy {
    CloudPayloadDaoImpl(this)
  }

  // No automatic migrations are defined.
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * Deletes the rows of the six tables but keeps the tables. The false argument tells Room there
   * are no foreign keys to handle, which matches the empty foreign-key sets expected in
   * onValidateSchema. A table left out of this list would keep its rows after a clear.
   */
  public override fun clearAllTables() {
      super.performClear(false, "received_promo_push_ids", "uploading_files", "billing_task_validate", "downloading_files", "uploaded_files", "cloud_payload_entity")
  }

  /**
   * Registers the six tables so Room can notify observers of queries on them when any of them
   * changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because the schema has no FTS shadow tables and no views. A table left
    // out of the name list below would never invalidate the queries that read it.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "received_promo_push_ids",
        "uploading_files", "billing_task_validate", "downloading_files", "uploaded_files", "cloud_payload_entity")
  }

  // Schema version 13 with its identity hashes.
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Room compares version 13 with the file's stored version to choose between creating,
    // migrating or simply opening. The first hash is the one written into room_master_table below,
    // so those two literals must change together whenever the schema changes.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13, "fc03f24442929462746ab897d44f8793",
        "853d3105b4962926819912354e01d45d") {
      // Creates all tables and stores the identity hash.
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // AUTOINCREMENT lets SQLite assign ever-increasing ids that are not reused after deletes;
        // pushId itself may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `received_promo_push_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pushId` TEXT)")
        // A repeated non-null pushId fails the insert unless the statement's conflict clause says
        // otherwise. SQLite treats NULLs as distinct, so several rows with a null pushId can
        // coexist.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_received_promo_push_ids_pushId` ON `received_promo_push_ids` (`pushId`)")
        // The primary key is the pair of lowercased name and lowercased parent folder. The
        // database never lowercases anything itself, so the caller must fill those columns. For
        // example, Photo.JPG in /Docs and photo.jpg in /docs both give the key (photo.jpg, /docs)
        // once lowercased, and the second insert conflicts with the first. The time column is
        // called modified_time here but modifiedTime in downloading_files.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `uploading_files` (`name` TEXT NOT NULL, `nameLowerCase` TEXT NOT NULL, `parentFolder` TEXT NOT NULL, `parentFolderLowercase` TEXT NOT NULL, `size` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `state` INTEGER NOT NULL, `putInQueueTime` INTEGER NOT NULL, `uploadingStartTime` INTEGER NOT NULL, `uploadingCompleteTime` INTEGER NOT NULL, `stateCode` INTEGER NOT NULL, `stateRawData` BLOB, `repeatCounts` INTEGER NOT NULL, `sha1` BLOB, `progress` INTEGER NOT NULL, `modified_time` INTEGER NOT NULL, `localFileName` TEXT NOT NULL, `mimeType` INTEGER NOT NULL, `uploadingType` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `deleteOriginalFile` INTEGER NOT NULL, `showNotification` INTEGER NOT NULL, `nodeId` BLOB, `postUploadAction` TEXT, `uid` TEXT NOT NULL, PRIMARY KEY(`nameLowerCase`, `parentFolderLowercase`))")
        // One row per purchaseToken; every column is NOT NULL, so an insert must supply all seven
        // values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `billing_task_validate` (`purchaseToken` TEXT NOT NULL, `taskId` TEXT NOT NULL, `status` TEXT NOT NULL, `subscriptionId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `createdBy` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))")
        // Uses the same composite key as uploading_files but lacks the upload-only columns such as
        // uploadingType, mediaId, deleteOriginalFile, nodeId and postUploadAction.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `downloading_files` (`name` TEXT NOT NULL, `nameLowerCase` TEXT NOT NULL, `parentFolder` TEXT NOT NULL, `parentFolderLowercase` TEXT NOT NULL, `size` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `state` INTEGER NOT NULL, `putInQueueTime` INTEGER NOT NULL, `downloadingStartedTime` INTEGER NOT NULL, `downloadingCompletedTime` INTEGER NOT NULL, `stateCode` INTEGER NOT NULL, `stateRawData` BLOB, `repeatCounts` INTEGER NOT NULL, `sha1` BLOB, `progress` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `localFileName` TEXT NOT NULL, `mimeType` INTEGER NOT NULL, `showNotification` INTEGER NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`nameLowerCase`, `parentFolderLowercase`))")
        // Keyed by localUri alone. Unlike the two queue tables, sha1 is stored as TEXT here, and
        // deleteTime, sha1 and verifiedAt are the only nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `uploaded_files` (`localUri` TEXT NOT NULL, `id` TEXT NOT NULL, `mediaId` INTEGER NOT NULL, `mimeType` INTEGER NOT NULL, `uploadType` INTEGER NOT NULL, `deleteTime` TEXT, `isFileInCloud` INTEGER NOT NULL, `sha1` TEXT, `verifiedAt` INTEGER, PRIMARY KEY(`localUri`))")
        // Only id and attributes are required; every other column is nullable, so readers must
        // cope with a missing name, size, path or hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cloud_payload_entity` (`id` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `name` TEXT, `modifiedTime` INTEGER, `parentFolderFullPath` TEXT, `size` INTEGER, `sha1` BLOB, `mimeType` INTEGER, `nodeId` BLOB, `networkControl` INTEGER, PRIMARY KEY(`id`))")
        // Room's bookkeeping table. Its single row with id 42 holds the identity hash that Room
        // compares on later opens to detect a schema change made without a version bump.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc03f24442929462746ab897d44f8793')")
      }

      // Drops all tables.
      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        // Called when Room rebuilds the schema destructively. No table has foreign keys, so the
        // drop order does not matter, and room_master_table is rewritten by createAllTables
        // afterwards.
        connection.execSQL("DROP TABLE IF EXISTS `received_promo_push_ids`")
        connection.execSQL("DROP TABLE IF EXISTS `uploading_files`")
        connection.execSQL("DROP TABLE IF EXISTS `billing_task_validate`")
        connection.execSQL("DROP TABLE IF EXISTS `downloading_files`")
        connection.execSQL("DROP TABLE IF EXISTS `uploaded_files`")
        connection.execSQL("DROP TABLE IF EXISTS `cloud_payload_entity`")
      }

      // Empty, so no rows are seeded after the tables are created.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onOpen(connection: SQLiteConnection): Unit {
        // Starts the invalidation tracker on the opened connection; without it, observable queries
        // on these tables would not refresh after writes.
        this@PerUserCloudDB_Impl.internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Clears any FTS sync triggers before migration steps run. None of these tables are FTS
        // tables, so normally there is nothing to drop.
        dropFtsSyncTriggers(connection)
      }

      // Compares every table found in the database with the expected schema.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsReceivedPromoPushIdEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Each Column takes the name, the SQLite type, the NOT NULL flag and the column's 1-based
        // position in the primary key, where 0 means not part of it. id is nullable with position
        // 1 because the CREATE statement gives it PRIMARY KEY without NOT NULL.
        _columnsReceivedPromoPushIdEntity.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsReceivedPromoPushIdEntity.put("pushId", TableInfo.Column("pushId", "TEXT", false, 0, null, 1))
        val _foreignKeysReceivedPromoPushIdEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReceivedPromoPushIdEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expects a unique ascending index on pushId, matching the CREATE UNIQUE INDEX statement;
        // if the index is missing or not unique, validation fails.
        _indicesReceivedPromoPushIdEntity.add(TableInfo.Index("index_received_promo_push_ids_pushId", true,
            listOf("pushId"), listOf("ASC")))
        val _infoReceivedPromoPushIdEntity: TableInfo = TableInfo("received_promo_push_ids",
            _columnsReceivedPromoPushIdEntity, _foreignKeysReceivedPromoPushIdEntity,
            _indicesReceivedPromoPushIdEntity)
        // Reads the columns, foreign keys and indices from the live file. A table that does not
        // exist reads back empty and therefore never matches.
        val _existingReceivedPromoPushIdEntity: TableInfo = TableInfo.read(connection, "received_promo_push_ids")
        if (!_infoReceivedPromoPushIdEntity.equals(_existingReceivedPromoPushIdEntity)) {
          // Stops at the first mismatching table and returns a failure whose message shows the
          // expected and the found layout. The tables after it are not checked.
          return RoomOpenDelegate.ValidationResult(false,
              "received_promo_push_ids(ru.pelraro.cloud.data.dbs.cloud.entity.PromoPushIdEntity).\n Expected:\n" +
              _infoReceivedPromoPushIdEntity + "\n Found:\n" + _existingReceivedPromoPushIdEntity)
        }
        val _columnsUploadEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUploadEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        // Positions 1 and 2 here encode PRIMARY KEY(nameLowerCase, parentFolderLowercase).
        // Swapping the order in the SQL without swapping it here, or the reverse, makes validation
        // fail.
        _columnsUploadEntity.put("nameLowerCase", TableInfo.Column("nameLowerCase", "TEXT", true, 1, null, 1))
        _columnsUploadEntity.put("parentFolder", TableInfo.Column("parentFolder", "TEXT", true, 0, null, 1))
        _columnsUploadEntity.put("parentFolderLowercase", TableInfo.Column("parentFolderLowercase", "TEXT", true, 2, null, 1))
        _columnsUploadEntity.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("attributes", TableInfo.Column("attributes", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("putInQueueTime", TableInfo.Column("putInQueueTime", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("uploadingStartTime", TableInfo.Column("uploadingStartTime", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("uploadingCompleteTime", TableInfo.Column("uploadingCompleteTime", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("stateCode", TableInfo.Column("stateCode", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("stateRawData", TableInfo.Column("stateRawData", "BLOB", false, 0, null, 1))
        _columnsUploadEntity.put("repeatCounts", TableInfo.Column("repeatCounts", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("sha1", TableInfo.Column("sha1", "BLOB", false, 0, null, 1))
        _columnsUploadEntity.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("modified_time", TableInfo.Column("modified_time", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("localFileName", TableInfo.Column("localFileName", "TEXT", true, 0, null, 1))
        _columnsUploadEntity.put("mimeType", TableInfo.Column("mimeType", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("uploadingType", TableInfo.Column("uploadingType", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("mediaId", TableInfo.Column("mediaId", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("deleteOriginalFile", TableInfo.Column("deleteOriginalFile", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("showNotification", TableInfo.Column("showNotification", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("nodeId", TableInfo.Column("nodeId", "BLOB", false, 0, null, 1))
        _columnsUploadEntity.put("postUploadAction", TableInfo.Column("postUploadAction", "TEXT", false, 0, null, 1))
        _columnsUploadEntity.put("uid", TableInfo.Column("uid", "TEXT", true, 0, null, 1))
        val _foreignKeysUploadEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUploadEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUploadEntity: TableInfo = TableInfo("uploading_files", _columnsUploadEntity,
            _foreignKeysUploadEntity, _indicesUploadEntity)
        val _existingUploadEntity: TableInfo = TableInfo.read(connection, "uploading_files")
        if (!_infoUploadEntity.equals(_existingUploadEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              "uploading_files(ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity).\n Expected:\n" +
              _infoUploadEntity + "\n Found:\n" + _existingUploadEntity)
        }
        // A single-column key: purchaseToken is at position 1 and every other column is at 0.
        val _columnsBillingTaskValidate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBillingTaskValidate.put("purchaseToken", TableInfo.Column("purchaseToken", "TEXT", true, 1, null, 1))
        _columnsBillingTaskValidate.put("taskId", TableInfo.Column("taskId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("subscriptionId", TableInfo.Column("subscriptionId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("productId", TableInfo.Column("productId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("createdBy", TableInfo.Column("createdBy", "INTEGER", true, 0, null, 1))
        val _foreignKeysBillingTaskValidate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBillingTaskValidate: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBillingTaskValidate: TableInfo = TableInfo("billing_task_validate",
            _columnsBillingTaskValidate, _foreignKeysBillingTaskValidate,
            _indicesBillingTaskValidate)
        val _existingBillingTaskValidate: TableInfo = TableInfo.read(connection, "billing_task_validate")
        if (!_infoBillingTaskValidate.equals(_existingBillingTaskValidate)) {
          return RoomOpenDelegate.ValidationResult(false,
              "billing_task_validate(ru.pelraro.cloud.billing.data.db.entity.billing.BillingTaskValidate).\n Expected:\n" +
              _infoBillingTaskValidate + "\n Found:\n" + _existingBillingTaskValidate)
        }
        val _columnsDownloadEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDownloadEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsDownloadEntity.put("nameLowerCase", TableInfo.Column("nameLowerCase", "TEXT", true, 1, null, 1))
        _columnsDownloadEntity.put("parentFolder", TableInfo.Column("parentFolder", "TEXT", true, 0, null, 1))
        _columnsDownloadEntity.put("parentFolderLowercase", TableInfo.Column("parentFolderLowercase", "TEXT", true, 2, null, 1))
        _columnsDownloadEntity.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("attributes", TableInfo.Column("attributes", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("putInQueueTime", TableInfo.Column("putInQueueTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("downloadingStartedTime", TableInfo.Column("downloadingStartedTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("downloadingCompletedTime", TableInfo.Column("downloadingCompletedTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("stateCode", TableInfo.Column("stateCode", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("stateRawData", TableInfo.Column("stateRawData", "BLOB", false, 0, null, 1))
        _columnsDownloadEntity.put("repeatCounts", TableInfo.Column("repeatCounts", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("sha1", TableInfo.Column("sha1", "BLOB", false, 0, null, 1))
        _columnsDownloadEntity.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, 1))
        // This map uses modifiedTime while the upload map above uses modified_time; each map must
        // follow its own table's SQL exactly.
        _columnsDownloadEntity.put("modifiedTime", TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("localFileName", TableInfo.Column("localFileName", "TEXT", true, 0, null, 1))
        _columnsDownloadEntity.put("mimeType", TableInfo.Column("mimeType", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("showNotification", TableInfo.Column("showNotification", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("uid", TableInfo.Column("uid", "TEXT", true, 0, null, 1))
        val _foreignKeysDownloadEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadEntity: TableInfo = TableInfo("downloading_files", _columnsDownloadEntity,
            _foreignKeysDownloadEntity, _indicesDownloadEntity)
        val _existingDownloadEntity: TableInfo = TableInfo.read(connection, "downloading_files")
        if (!_infoDownloadEntity.equals(_existingDownloadEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              "downloading_files(ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadEntity).\n Expected:\n" +
              _infoDownloadEntity + "\n Found:\n" + _existingDownloadEntity)
        }
        // localUri is the only key column, and sha1 is expected as TEXT rather than BLOB.
        val _columnsUploadedFileDbEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUploadedFileDbEntity.put("localUri", TableInfo.Column("localUri", "TEXT", true, 1, null, 1))
        _columnsUploadedFileDbEntity.put("id", TableInfo.Column("id", "TEXT", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("mediaId", TableInfo.Column("mediaId", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("mimeType", TableInfo.Column("mimeType", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("uploadType", TableInfo.Column("uploadType", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("deleteTime", TableInfo.Column("deleteTime", "TEXT", false, 0, null, 1))
        _columnsUploadedFileDbEntity.put("isFileInCloud", TableInfo.Column("isFileInCloud", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("sha1", TableInfo.Column("sha1", "TEXT", false, 0, null, 1))
        _columnsUploadedFileDbEntity.put("verifiedAt", TableInfo.Column("verifiedAt", "INTEGER", false, 0, null, 1))
        val _foreignKeysUploadedFileDbEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUploadedFileDbEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUploadedFileDbEntity: TableInfo = TableInfo("uploaded_files", _columnsUploadedFileDbEntity,
            _foreignKeysUploadedFileDbEntity, _indicesUploadedFileDbEntity)
        val _existingUploadedFileDbEntity: TableInfo = TableInfo.read(connection, "uploaded_files")
        if (!_infoUploadedFileDbEntity.equals(_existingUploadedFileDbEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              "uploaded_files(ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity).\n Expected:\n" +
              _infoUploadedFileDbEntity + "\n Found:\n" + _existingUploadedFileDbEntity)
        }
        val _columnsCloudPayloadEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is NOT NULL here because the SQL declares it so, unlike the id of
        // received_promo_push_ids.
        _columnsCloudPayloadEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCloudPayloadEntity.put("attributes", TableInfo.Column("attributes", "INTEGER", true, 0, null, 1))
        _columnsCloudPayloadEntity.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("modifiedTime", TableInfo.Column("modifiedTime", "INTEGER", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("parentFolderFullPath", TableInfo.Column("parentFolderFullPath", "TEXT", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("size", TableInfo.Column("size", "INTEGER", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("sha1", TableInfo.Column("sha1", "BLOB", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("mimeType", TableInfo.Column("mimeType", "INTEGER", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("nodeId", TableInfo.Column("nodeId", "BLOB", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("networkControl", TableInfo.Column("networkControl", "INTEGER", false, 0, null, 1))
        val _foreignKeysCloudPayloadEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCloudPayloadEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCloudPayloadEntity: TableInfo = TableInfo("cloud_payload_entity", _columnsCloudPayloadEntity,
            _foreignKeysCloudPayloadEntity, _indicesCloudPayloadEntity)
        val _existingCloudPayloadEntity: TableInfo = TableInfo.read(connection, "cloud_payload_entity")
        if (!_infoCloudPayloadEntity.equals(_existingCloudPayloadEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              "cloud_payload_entity(ru.pelraro.cloud.downloadadapter.payload.CloudPayloadEntity).\n Expected:\n" +
              _infoCloudPayloadEntity + "\n Found:\n" + _existingCloudPayloadEntity)
        }
        // Reached only when all six tables matched their expected layout.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }

    return _openDelegate
  }

  /**
   * Empty because no auto-migration specs are used, so moving past version 13 needs a hand-written
   * Migration or destructive fallback given to the builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  /**
   * Maps each DAO interface to the converter class list returned by its implementation's
   * companion; Room uses it to check that the required type converters were supplied. The
   * companion method names differ from DAO to DAO, so each entry must call its own.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>(ItemDao::class to PromoPushIdDaoImpl.Companion.getRequiredConverters(), BillingBaseDao::class to BillingTaskValidateDaoImpl.Companion.getEntityTypes(), UploadingDao::class to UploadingDaoImpl.Companion.getEmptyKClassList(), DownloadingDao::class to DownloadingDaoImpl.Companion.getTypeConverters(), UploadedFileDao::class to UploadedFileDaoImpl.Companion.getRequiredConverters(), CloudPayloadDao::class to CloudPayloadDaoImpl.Companion.getRequiredConverters())

  /**
   * Each getter returns the same DAO instance on every call and creates it on the first one.
   */
  public override fun getCloudPayloadDao(): CloudPayloadDao = cloudPayloadDaoLazy.value

  /**
   * ItemDao is served by the PromoPushIdDaoImpl built in cloudDaoLazy.
   */
  public override fun getItemDao(): ItemDao = cloudDaoLazy.value

  public override fun getUploadedFilesDao(): UploadedFileDao = uploadedDaoLazy.value

  public override fun getDownloadingDao(): DownloadingDao = downloadingDaoLazy.value

  public override fun getUploadingDao(): UploadingDao = uploadingDaoLazy.value
}
