package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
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
   * This field is typed as ItemDao but builds a PromoPushIdDaoImpl. Kotlin's default lazy is
   * synchronized, so each DAO is created once per database instance, even when first reached from
   * several threads.
   */
  private val cloudDaoLazy: Lazy<ItemDao> = lazy {
    PromoPushIdDaoImpl(this)
  }
  /**
   * This is created on first use and then reused for the life of this instance.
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
  public override fun j(autoMigrationSpecs: Map<KClass<out z1.a_2>, z1.a_2>): List<z1.b_2> = mutableListOf()

  /**
   * No shadow tables or views are declared, so both maps stay empty.
   */
  protected override fun m(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // These names must cover every table created in a(). A table created there but missing here
    // would not be tracked for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "received_promo_push_ids",
        "uploading_files", "billing_task_validate", "downloading_files", "uploaded_files", "cloud_payload_entity")
  }

  // Schema version 13 with its identity hashes.
  protected override fun n(): B_2 {
    // The version and the first hash must change together whenever any CREATE statement below
    // changes. The first hash is the same value that a() writes into room_master_table, so the
    // stored value and the expected value stay in step. If a table changes but the version stays
    // at 13, an existing install keeps its old tables and the check in j() reports a mismatch.
    val _openDelegate: B_2 = object : B_2(13, "fc03f24442929462746ab897d44f8793",
        "850518a283fc0e40a478fc44f0688afe") {
      // Creates all tables and stores the identity hash.
      public override fun a(connection: D1.b_2): Unit {
        // `pushId` is nullable. The unique index on it still lets several rows hold NULL, since
        // SQLite does not treat NULLs as equal to each other in a unique index.
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `received_promo_push_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pushId` TEXT)")
        D1.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_received_promo_push_ids_pushId` ON `received_promo_push_ids` (`pushId`)")
        // The primary key is the lowercase name plus the lowercase parent folder. Two uploads that
        // differ only in case, such as "Photo.JPG" in "/A" and "photo.jpg" in "/a", fall on the
        // same key and cannot both be stored.
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `uploading_files` (`name` TEXT NOT NULL, `nameLowerCase` TEXT NOT NULL, `parentFolder` TEXT NOT NULL, `parentFolderLowercase` TEXT NOT NULL, `size` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `state` INTEGER NOT NULL, `putInQueueTime` INTEGER NOT NULL, `uploadingStartTime` INTEGER NOT NULL, `uploadingCompleteTime` INTEGER NOT NULL, `stateCode` INTEGER NOT NULL, `stateRawData` BLOB, `repeatCounts` INTEGER NOT NULL, `sha1` BLOB, `progress` INTEGER NOT NULL, `modified_time` INTEGER NOT NULL, `localFileName` TEXT NOT NULL, `mimeType` INTEGER NOT NULL, `uploadingType` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `deleteOriginalFile` INTEGER NOT NULL, `showNotification` INTEGER NOT NULL, `nodeId` BLOB, `postUploadAction` TEXT, `uid` TEXT NOT NULL, PRIMARY KEY(`nameLowerCase`, `parentFolderLowercase`))")
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `billing_task_validate` (`purchaseToken` TEXT NOT NULL, `taskId` TEXT NOT NULL, `status` TEXT NOT NULL, `subscriptionId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `createdBy` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))")
        // This table uses the same lowercase composite key as uploading_files, with the same case
        // collision. Its timestamp column is spelled `modifiedTime`, while uploading_files uses
        // `modified_time`. Each spelling must stay as it is, because j() checks these exact names.
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `downloading_files` (`name` TEXT NOT NULL, `nameLowerCase` TEXT NOT NULL, `parentFolder` TEXT NOT NULL, `parentFolderLowercase` TEXT NOT NULL, `size` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `state` INTEGER NOT NULL, `putInQueueTime` INTEGER NOT NULL, `downloadingStartedTime` INTEGER NOT NULL, `downloadingCompletedTime` INTEGER NOT NULL, `stateCode` INTEGER NOT NULL, `stateRawData` BLOB, `repeatCounts` INTEGER NOT NULL, `sha1` BLOB, `progress` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `localFileName` TEXT NOT NULL, `mimeType` INTEGER NOT NULL, `showNotification` INTEGER NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`nameLowerCase`, `parentFolderLowercase`))")
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `uploaded_files` (`localUri` TEXT NOT NULL, `id` TEXT NOT NULL, `mediaId` INTEGER NOT NULL, `mimeType` INTEGER NOT NULL, `uploadType` INTEGER NOT NULL, `deleteTime` TEXT, `isFileInCloud` INTEGER NOT NULL, `sha1` TEXT, `verifiedAt` INTEGER, PRIMARY KEY(`localUri`))")
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `cloud_payload_entity` (`id` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `name` TEXT, `modifiedTime` INTEGER, `parentFolderFullPath` TEXT, `size` INTEGER, `sha1` BLOB, `mimeType` INTEGER, `nodeId` BLOB, `networkControl` INTEGER, PRIMARY KEY(`id`))")
        D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // room_master_table holds a single row under the fixed id 42. INSERT OR REPLACE means
        // running a() again overwrites that row instead of adding a second one. The hash here must
        // equal the first hash passed to the constructor above.
        D1.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc03f24442929462746ab897d44f8793')")
      }

      // Drops all tables.
      public override fun b(connection: D1.b_2): Unit {
        // No table declares a foreign key, so the drop order does not matter. The
        // room_master_table is not dropped here.
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `received_promo_push_ids`")
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `uploading_files`")
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `billing_task_validate`")
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `downloading_files`")
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `uploaded_files`")
        D1.a_2.a(connection, "DROP TABLE IF EXISTS `cloud_payload_entity`")
      }

      public override fun f(connection: D1.b_2): Unit {
      }

      public override fun g(connection: D1.b_2): Unit {
        // This hands the opened connection to the enclosing database instance, so it must use
        // this@PerUserCloudDB_Impl and not the delegate's own `this`.
        this@PerUserCloudDB_Impl.K(connection)
      }

      public override fun h(connection: D1.b_2): Unit {
      }

      public override fun i(connection: D1.b_2): Unit {
        androidx.room.util.a_2.a(connection)
      }

      // Compares every table found in the database with the expected schema.
      public override fun j(connection: D1.b_2): B_2.a_2 {
        val _columnsReceivedPromoPushIdEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        // The arguments are the column name, the type, the not-null flag, the primary key position
        // (0 means not part of the key) and the default. `id` is passed false for not-null because
        // its CREATE statement has no NOT NULL, even though it is the key.
        _columnsReceivedPromoPushIdEntity.put("id", q_2.a_2("id", "INTEGER", false, 1, null, 1))
        _columnsReceivedPromoPushIdEntity.put("pushId", q_2.a_2("pushId", "TEXT", false, 0, null, 1))
        val _foreignKeysReceivedPromoPushIdEntity: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesReceivedPromoPushIdEntity: MutableSet<q_2.d_2> = mutableSetOf()
        // The expected index must match the DDL in name, uniqueness, column list and sort order.
        // The DDL gives no order, so each column is expected as ASC.
        _indicesReceivedPromoPushIdEntity.add(q_2.d_2("index_received_promo_push_ids_pushId", true,
            listOf("pushId"), listOf("ASC")))
        val _infoReceivedPromoPushIdEntity: q_2 = q_2("received_promo_push_ids",
            _columnsReceivedPromoPushIdEntity, _foreignKeysReceivedPromoPushIdEntity,
            _indicesReceivedPromoPushIdEntity)
        val _existingReceivedPromoPushIdEntity: q_2 = q_2.e.a(connection, "received_promo_push_ids")
        // Validation stops at the first table that differs, so later tables are not compared in
        // that pass. The message names the table and shows both the expected and the found schema.
        if (!_infoReceivedPromoPushIdEntity.equals(_existingReceivedPromoPushIdEntity)) {
          return B_2.a_2(false,
              "received_promo_push_ids(ru.pelraro.cloud.data.dbs.cloud.entity.PromoPushIdEntity).\n Expected:\n" +
              _infoReceivedPromoPushIdEntity + "\n Found:\n" + _existingReceivedPromoPushIdEntity)
        }
        val _columnsUploadEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        _columnsUploadEntity.put("name", q_2.a_2("name", "TEXT", true, 0, null, 1))
        // Key position 1 here and 2 on `parentFolderLowercase` follow the column order in PRIMARY
        // KEY(`nameLowerCase`, `parentFolderLowercase`). Swapping either the positions or the
        // order in the DDL without the other makes validation fail.
        _columnsUploadEntity.put("nameLowerCase", q_2.a_2("nameLowerCase", "TEXT", true, 1, null, 1))
        _columnsUploadEntity.put("parentFolder", q_2.a_2("parentFolder", "TEXT", true, 0, null, 1))
        _columnsUploadEntity.put("parentFolderLowercase", q_2.a_2("parentFolderLowercase", "TEXT", true, 2, null, 1))
        _columnsUploadEntity.put("size", q_2.a_2("size", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("attributes", q_2.a_2("attributes", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("state", q_2.a_2("state", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("putInQueueTime", q_2.a_2("putInQueueTime", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("uploadingStartTime", q_2.a_2("uploadingStartTime", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("uploadingCompleteTime", q_2.a_2("uploadingCompleteTime", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("stateCode", q_2.a_2("stateCode", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("stateRawData", q_2.a_2("stateRawData", "BLOB", false, 0, null, 1))
        _columnsUploadEntity.put("repeatCounts", q_2.a_2("repeatCounts", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("sha1", q_2.a_2("sha1", "BLOB", false, 0, null, 1))
        _columnsUploadEntity.put("progress", q_2.a_2("progress", "INTEGER", true, 0, null, 1))
        // The column name must match the DDL exactly: `modified_time` here, `modifiedTime` in
        // downloading_files.
        _columnsUploadEntity.put("modified_time", q_2.a_2("modified_time", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("localFileName", q_2.a_2("localFileName", "TEXT", true, 0, null, 1))
        _columnsUploadEntity.put("mimeType", q_2.a_2("mimeType", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("uploadingType", q_2.a_2("uploadingType", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("mediaId", q_2.a_2("mediaId", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("deleteOriginalFile", q_2.a_2("deleteOriginalFile", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("showNotification", q_2.a_2("showNotification", "INTEGER", true, 0, null, 1))
        _columnsUploadEntity.put("nodeId", q_2.a_2("nodeId", "BLOB", false, 0, null, 1))
        _columnsUploadEntity.put("postUploadAction", q_2.a_2("postUploadAction", "TEXT", false, 0, null, 1))
        _columnsUploadEntity.put("uid", q_2.a_2("uid", "TEXT", true, 0, null, 1))
        val _foreignKeysUploadEntity: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesUploadEntity: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoUploadEntity: q_2 = q_2("uploading_files", _columnsUploadEntity,
            _foreignKeysUploadEntity, _indicesUploadEntity)
        val _existingUploadEntity: q_2 = q_2.e.a(connection, "uploading_files")
        if (!_infoUploadEntity.equals(_existingUploadEntity)) {
          return B_2.a_2(false,
              "uploading_files(ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity).\n Expected:\n" +
              _infoUploadEntity + "\n Found:\n" + _existingUploadEntity)
        }
        val _columnsBillingTaskValidate: MutableMap<String, q_2.a_2> = mutableMapOf()
        // `purchaseToken` is the only key column, so each purchase token has at most one row.
        _columnsBillingTaskValidate.put("purchaseToken", q_2.a_2("purchaseToken", "TEXT", true, 1, null, 1))
        _columnsBillingTaskValidate.put("taskId", q_2.a_2("taskId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("status", q_2.a_2("status", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("subscriptionId", q_2.a_2("subscriptionId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("orderId", q_2.a_2("orderId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("productId", q_2.a_2("productId", "TEXT", true, 0, null, 1))
        _columnsBillingTaskValidate.put("createdBy", q_2.a_2("createdBy", "INTEGER", true, 0, null, 1))
        val _foreignKeysBillingTaskValidate: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesBillingTaskValidate: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoBillingTaskValidate: q_2 = q_2("billing_task_validate",
            _columnsBillingTaskValidate, _foreignKeysBillingTaskValidate,
            _indicesBillingTaskValidate)
        val _existingBillingTaskValidate: q_2 = q_2.e.a(connection, "billing_task_validate")
        if (!_infoBillingTaskValidate.equals(_existingBillingTaskValidate)) {
          return B_2.a_2(false,
              "billing_task_validate(ru.pelraro.cloud.billing.data.db.entity.billing.BillingTaskValidate).\n Expected:\n" +
              _infoBillingTaskValidate + "\n Found:\n" + _existingBillingTaskValidate)
        }
        val _columnsDownloadEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        _columnsDownloadEntity.put("name", q_2.a_2("name", "TEXT", true, 0, null, 1))
        // Positions 1 and 2 mirror the composite key in the downloading_files DDL, just as they do
        // for uploading_files.
        _columnsDownloadEntity.put("nameLowerCase", q_2.a_2("nameLowerCase", "TEXT", true, 1, null, 1))
        _columnsDownloadEntity.put("parentFolder", q_2.a_2("parentFolder", "TEXT", true, 0, null, 1))
        _columnsDownloadEntity.put("parentFolderLowercase", q_2.a_2("parentFolderLowercase", "TEXT", true, 2, null, 1))
        _columnsDownloadEntity.put("size", q_2.a_2("size", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("attributes", q_2.a_2("attributes", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("state", q_2.a_2("state", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("putInQueueTime", q_2.a_2("putInQueueTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("downloadingStartedTime", q_2.a_2("downloadingStartedTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("downloadingCompletedTime", q_2.a_2("downloadingCompletedTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("stateCode", q_2.a_2("stateCode", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("stateRawData", q_2.a_2("stateRawData", "BLOB", false, 0, null, 1))
        _columnsDownloadEntity.put("repeatCounts", q_2.a_2("repeatCounts", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("sha1", q_2.a_2("sha1", "BLOB", false, 0, null, 1))
        _columnsDownloadEntity.put("progress", q_2.a_2("progress", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("modifiedTime", q_2.a_2("modifiedTime", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("localFileName", q_2.a_2("localFileName", "TEXT", true, 0, null, 1))
        _columnsDownloadEntity.put("mimeType", q_2.a_2("mimeType", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("showNotification", q_2.a_2("showNotification", "INTEGER", true, 0, null, 1))
        _columnsDownloadEntity.put("uid", q_2.a_2("uid", "TEXT", true, 0, null, 1))
        val _foreignKeysDownloadEntity: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesDownloadEntity: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoDownloadEntity: q_2 = q_2("downloading_files", _columnsDownloadEntity,
            _foreignKeysDownloadEntity, _indicesDownloadEntity)
        val _existingDownloadEntity: q_2 = q_2.e.a(connection, "downloading_files")
        if (!_infoDownloadEntity.equals(_existingDownloadEntity)) {
          return B_2.a_2(false,
              "downloading_files(ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadEntity).\n Expected:\n" +
              _infoDownloadEntity + "\n Found:\n" + _existingDownloadEntity)
        }
        val _columnsUploadedFileDbEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        // `localUri` is the single key column, so each local file URI has one row.
        _columnsUploadedFileDbEntity.put("localUri", q_2.a_2("localUri", "TEXT", true, 1, null, 1))
        _columnsUploadedFileDbEntity.put("id", q_2.a_2("id", "TEXT", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("mediaId", q_2.a_2("mediaId", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("mimeType", q_2.a_2("mimeType", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("uploadType", q_2.a_2("uploadType", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("deleteTime", q_2.a_2("deleteTime", "TEXT", false, 0, null, 1))
        _columnsUploadedFileDbEntity.put("isFileInCloud", q_2.a_2("isFileInCloud", "INTEGER", true, 0, null, 1))
        _columnsUploadedFileDbEntity.put("sha1", q_2.a_2("sha1", "TEXT", false, 0, null, 1))
        // `verifiedAt` is a nullable INTEGER, matching the DDL, which has no NOT NULL on it.
        _columnsUploadedFileDbEntity.put("verifiedAt", q_2.a_2("verifiedAt", "INTEGER", false, 0, null, 1))
        val _foreignKeysUploadedFileDbEntity: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesUploadedFileDbEntity: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoUploadedFileDbEntity: q_2 = q_2("uploaded_files", _columnsUploadedFileDbEntity,
            _foreignKeysUploadedFileDbEntity, _indicesUploadedFileDbEntity)
        val _existingUploadedFileDbEntity: q_2 = q_2.e.a(connection, "uploaded_files")
        if (!_infoUploadedFileDbEntity.equals(_existingUploadedFileDbEntity)) {
          return B_2.a_2(false,
              "uploaded_files(ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity).\n Expected:\n" +
              _infoUploadedFileDbEntity + "\n Found:\n" + _existingUploadedFileDbEntity)
        }
        val _columnsCloudPayloadEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        // In this table `id` is declared NOT NULL explicitly, so the not-null flag is true. This
        // differs from received_promo_push_ids.
        _columnsCloudPayloadEntity.put("id", q_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsCloudPayloadEntity.put("attributes", q_2.a_2("attributes", "INTEGER", true, 0, null, 1))
        // Every column here except `id` and `attributes` is nullable, matching the DDL.
        _columnsCloudPayloadEntity.put("name", q_2.a_2("name", "TEXT", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("modifiedTime", q_2.a_2("modifiedTime", "INTEGER", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("parentFolderFullPath", q_2.a_2("parentFolderFullPath", "TEXT", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("size", q_2.a_2("size", "INTEGER", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("sha1", q_2.a_2("sha1", "BLOB", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("mimeType", q_2.a_2("mimeType", "INTEGER", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("nodeId", q_2.a_2("nodeId", "BLOB", false, 0, null, 1))
        _columnsCloudPayloadEntity.put("networkControl", q_2.a_2("networkControl", "INTEGER", false, 0, null, 1))
        val _foreignKeysCloudPayloadEntity: MutableSet<q_2.c_2> = mutableSetOf()
        val _indicesCloudPayloadEntity: MutableSet<q_2.d_2> = mutableSetOf()
        val _infoCloudPayloadEntity: q_2 = q_2("cloud_payload_entity", _columnsCloudPayloadEntity,
            _foreignKeysCloudPayloadEntity, _indicesCloudPayloadEntity)
        val _existingCloudPayloadEntity: q_2 = q_2.e.a(connection, "cloud_payload_entity")
        if (!_infoCloudPayloadEntity.equals(_existingCloudPayloadEntity)) {
          return B_2.a_2(false,
              "cloud_payload_entity(ru.pelraro.cloud.downloadadapter.payload.CloudPayloadEntity).\n Expected:\n" +
              _infoCloudPayloadEntity + "\n Found:\n" + _existingCloudPayloadEntity)
        }
        // This is reached only when all six tables match their expected schema.
        return B_2.a_2(true, null)
      }
    }

    return _openDelegate
  }

  /**
   * The set is empty, so no auto-migration specs are required.
   */
  public override fun w(): Set<KClass<out z1.a_2>> = mutableSetOf()

  /**
   * This maps each DAO interface to the converter classes that its implementation needs. Every DAO
   * returned by a getter below must have an entry here.
   */
  protected override fun y(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>(ItemDao::class to PromoPushIdDaoImpl.Companion.getRequiredConverters(), BillingBaseDao::class to BillingTaskValidateDaoImpl.Companion.getRequiredConverters(), UploadingDao::class to UploadingDaoImpl.Companion.getRequiredConverters(), DownloadingDao::class to DownloadingDaoImpl.Companion.getRequiredConverters(), UploadedFileDao::class to UploadedFileDaoImpl.Companion.getRequiredConverters(), CloudPayloadDao::class to CloudPayloadDaoImpl.Companion.getRequiredConverters())

  /**
   * The same instance is returned on every call, because the value is held by cloudPayloadDaoLazy.
   */
  public override fun getCloudPayloadDao(): CloudPayloadDao = cloudPayloadDaoLazy.value

  /**
   * This returns the PromoPushIdDaoImpl held in cloudDaoLazy.
   */
  public override fun getItemDao(): ItemDao = cloudDaoLazy.value

  public override fun getUploadedFilesDao(): UploadedFileDao = uploadedDaoLazy.value

  public override fun getDownloadingDao(): DownloadingDao = downloadingDaoLazy.value

  public override fun getUploadingDao(): UploadingDao = uploadingDaoLazy.value
}
