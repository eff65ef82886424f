/*
 * Defines the Room database behind the download queue: it creates, validates and exposes an SQLite
 * schema with a sign table, five per-state tables and a payload table that each hang off a sign
 * id, plus a downloader_params table. DAO access goes through six getters, each backed by a lazily
 * built implementation that receives this database. On open, the delegate creates missing tables,
 * enables foreign-key enforcement and starts the invalidation tracker, and onValidateSchema
 * compares every live table with the layout written here. The table lists in clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema must change
 * together.
 */
package vk.team.cloud.download.repository.queue.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import vk.team.cloud.download.repository.queue.db.table.params.DownloaderParamsDao
import vk.team.cloud.download.repository.queue.db.table.params.DownloaderParamsDaoImpl
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadDao
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadDaoImpl
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao_Impl
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileInsertDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileInsertDao_Impl
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileStateTransitionDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileStateTransitionDaoImpl
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao_Impl

/**
 * The suppressions let the class keep its underscore name; it subclasses DownloadQueueDataBase and
 * supplies the DAOs, table lists and open hooks that the base Room database calls into.
 */
@Suppress("ktlint:standard:class-naming", "ktlint:standard:class-signature")
internal class DownloadQueueDataBase_Impl : DownloadQueueDataBase() {
    /**
     * Each DAO field uses Kotlin's default lazy, which is synchronized, so the implementation is
     * built once on the first getter call and every caller then shares that instance; the block
     * runs only when first read, so it hands a fully constructed database to the DAO.
     */
    private val queueFileTransitionDao: Lazy<QueueFileTransitionDao> = lazy { QueueFileTransitionDao_Impl(this) }

    private val queueFileStateTransitionDao: Lazy<QueueFileStateTransitionDao> = lazy { QueueFileStateTransitionDaoImpl(this) }

    private val queueFileGetDao: Lazy<QueueFileGetDao> = lazy { QueueFileGetDao_Impl(this) }

    private val queueFileInsertDao: Lazy<QueueFileInsertDao> = lazy { QueueFileInsertDao_Impl(this) }

    private val downloaderParamsDao: Lazy<DownloaderParamsDao> = lazy { DownloaderParamsDaoImpl(this) }

    private val payloadDao: Lazy<PayloadDao> = lazy { PayloadDaoImpl(this) }

    /**
     * Each getter reads .value, so the first call on any thread constructs the DAO and later calls
     * return the same object.
     */
    override fun getParamsDao(): DownloaderParamsDao = downloaderParamsDao.value

    override fun getPayloadDao(): PayloadDao = payloadDao.value

    /**
     * Mind the pairing: getStateTransitionDao returns the QueueFileStateTransitionDao field, while
     * getQueueFileTransitionDao below returns the separate QueueFileTransitionDao field; they are
     * distinct types with distinct instances.
     */
    override fun getStateTransitionDao(): QueueFileStateTransitionDao = queueFileStateTransitionDao.value

    override fun getQueueFileGetDao(): QueueFileGetDao = queueFileGetDao.value

    override fun getQueueFileInsertDao(): QueueFileInsertDao = queueFileInsertDao.value

    override fun getQueueFileTransitionDao(): QueueFileTransitionDao = queueFileTransitionDao.value

    /**
     * The state and payload tables reference queue_file_sign, so foreign keys are honoured while
     * clearing.
     */
    override fun clearAllTables() {
        // The true flag tells the base clear routine that these tables carry foreign keys. The
        // list names the same eight tables as createAllTables, so a new table has to be added here
        // as well or it will not be cleared directly.
        super.performClear(
            true,
            "queue_file_sign",
            "queue_file_await",
            "queue_file_canceled",
            "queue_file_downloaded",
            "queue_file_in_progress",
            "queue_file_error",
            "payload_entity",
            "downloader_params"
        )
    }

    /**
     * No auto-migrations are declared, so the spec map is ignored and an empty list is returned;
     * upgrades past schema version 1 cannot come from this method.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Registers all eight tables with the invalidation tracker so observers of queries on any of
     * them are notified after writes; the two empty maps declare no shadow tables and no views. A
     * table left out of this list would never trigger re-queries.
     */
    override fun createInvalidationTracker() =
        InvalidationTracker(
            this,
            mutableMapOf(),
            mutableMapOf(),
            "queue_file_sign",
            "queue_file_await",
            "queue_file_canceled",
            "queue_file_downloaded",
            "queue_file_in_progress",
            "queue_file_error",
            "payload_entity",
            "downloader_params",
        )

    /**
     * Schema version 1 and two identity strings are handed to Room, which on open compares the
     * identity stored in room_master_table with them to detect a schema that changed without a
     * version bump. The second argument must equal the value that createAllTables inserts.
     */
    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(1, "2244e3647feb7ad7e494d951214cd6e4", "da957901ceb43b4a9eb82ca8dec215ca") {
            // Runs on a fresh database. queue_file_sign is created first because every other table
            // except downloader_params declares a foreign key to its id column; IF NOT EXISTS
            // makes a rerun leave existing tables untouched.
            public override fun createAllTables(connection: SQLiteConnection) {
                // All sign columns are NOT NULL; id is the integer primary key that the state and
                // payload tables store as signId.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `queue_file_sign` (`id` INTEGER NOT NULL, `userID` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `destinationPath` TEXT NOT NULL, `fileLength` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // One row per sign id: signId is both primary key and foreign key, so a sign has
                // at most one await row, and ON DELETE CASCADE removes it when its sign row is
                // deleted while foreign keys are on. The canceled, downloaded, in-progress and
                // error tables repeat this shape.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `queue_file_await` (`signId` INTEGER NOT NULL, `downloadedLength` INTEGER NOT NULL, PRIMARY KEY(`signId`), FOREIGN KEY(`signId`) REFERENCES `queue_file_sign`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `queue_file_canceled` (`signId` INTEGER NOT NULL, `downloadedLength` INTEGER NOT NULL, PRIMARY KEY(`signId`), FOREIGN KEY(`signId`) REFERENCES `queue_file_sign`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // hashSum is the one column here without NOT NULL, so a downloaded row can be
                // stored with no hash.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `queue_file_downloaded` (`signId` INTEGER NOT NULL, `downloadedLength` INTEGER NOT NULL, `hashSum` BLOB, PRIMARY KEY(`signId`), FOREIGN KEY(`signId`) REFERENCES `queue_file_sign`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `queue_file_in_progress` (`signId` INTEGER NOT NULL, `downloadedLength` INTEGER NOT NULL, PRIMARY KEY(`signId`), FOREIGN KEY(`signId`) REFERENCES `queue_file_sign`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // exception is a nullable BLOB, so an error row may carry no stored exception.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `queue_file_error` (`signId` INTEGER NOT NULL, `downloadedLength` INTEGER NOT NULL, `exception` BLOB, PRIMARY KEY(`signId`), FOREIGN KEY(`signId`) REFERENCES `queue_file_sign`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // payload_entity also keys on signId with cascade delete, but stores its own
                // userId next to a nullable payload BLOB.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `payload_entity` (`signId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `payload` BLOB, PRIMARY KEY(`signId`), FOREIGN KEY(`signId`) REFERENCES `queue_file_sign`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Non-unique index so queries filtered by payload userId can avoid a full table
                // scan; onValidateSchema expects it with ascending order.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_payload_entity_userId` ON `payload_entity` (`userId`)")
                // downloader_params has no foreign key and puts its primary key id last; every
                // column is a non-null INTEGER.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `downloader_params` (`perWorkDownloaderCount` INTEGER NOT NULL, `skipEmptyQueueState` INTEGER NOT NULL, `queueFlowDebounceMs` INTEGER NOT NULL, `countErrorDownloadedBytes` INTEGER NOT NULL, `cleanupWorkerPeriodMinutes` INTEGER NOT NULL, `cleanupQueueAfterFinishDelayMs` INTEGER NOT NULL, `batchBigQueue` INTEGER NOT NULL, `batchSize` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // room_master_table holds the identity string that Room checks on later opens.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id keeps a single row for that id, overwriting
                // any earlier identity; the string matches the second RoomOpenDelegate argument
                // and must change with it.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2244e3647feb7ad7e494d951214cd6e4')")
            }

            // Drops the eight app tables in the order they were created; room_master_table is left
            // in place.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `queue_file_sign`")
                connection.execSQL("DROP TABLE IF EXISTS `queue_file_await`")
                connection.execSQL("DROP TABLE IF EXISTS `queue_file_canceled`")
                connection.execSQL("DROP TABLE IF EXISTS `queue_file_downloaded`")
                connection.execSQL("DROP TABLE IF EXISTS `queue_file_in_progress`")
                connection.execSQL("DROP TABLE IF EXISTS `queue_file_error`")
                connection.execSQL("DROP TABLE IF EXISTS `payload_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `downloader_params`")
            }

            // Nothing is seeded at creation, so downloader_params starts with no rows.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                this@DownloadQueueDataBase_Impl.internalInitInvalidationTracker(connection)
            }

            // Nothing runs after a migration, so any index or trigger a migration needs must be
            // created by the Migration itself.
            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes any full-text-search sync triggers before migrations run; onPostMigrate
                // has nothing to restore.
                dropFtsSyncTriggers(connection)
            }

            // Compares the expected layout of every table with the one read from the database.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Expected columns, keyed by name. Column arguments are name, declared type,
                // not-null flag, position in the primary key (1 for id, 0 otherwise), default
                // value and creation source; each must agree with the CREATE statement in
                // createAllTables.
                val columnsQueueFileSignEntity = mutableMapOf<String, TableInfo.Column>()
                columnsQueueFileSignEntity.put(
                    "id",
                    TableInfo.Column(
                        "id",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                // userID has a capital D here while payload_entity spells its column userId; names
                // are compared as written, so each spelling must stay as it is in its CREATE
                // statement.
                columnsQueueFileSignEntity.put(
                    "userID",
                    TableInfo.Column(
                        "userID",
                        "TEXT",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsQueueFileSignEntity.put(
                    "downloadUrl",
                    TableInfo.Column(
                        "downloadUrl",
                        "TEXT",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsQueueFileSignEntity.put(
                    "destinationPath",
                    TableInfo.Column(
                        "destinationPath",
                        "TEXT",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsQueueFileSignEntity.put(
                    "fileLength",
                    TableInfo.Column(
                        "fileLength",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                // queue_file_sign declares neither foreign keys nor indices, so both expected sets
                // stay empty.
                val foreignKeysQueueFileSignEntity = mutableSetOf<TableInfo.ForeignKey>()
                val indicesQueueFileSignEntity = mutableSetOf<TableInfo.Index>()
                val infoQueueFileSignEntity =
                    TableInfo(
                        "queue_file_sign",
                        columnsQueueFileSignEntity,
                        foreignKeysQueueFileSignEntity,
                        indicesQueueFileSignEntity,
                    )
                // TableInfo.read inspects the live table's columns, foreign keys and indices over
                // this connection, and equals compares them with the expected description; the
                // order of puts does not matter because map and set equality ignore order.
                val existingQueueFileSignEntity = TableInfo.read(connection, "queue_file_sign")
                // The first mismatching table ends validation: the result carries false and a
                // message naming the table, its entity class and both layouts, and the tables
                // after it are not checked.
                if (!infoQueueFileSignEntity.equals(existingQueueFileSignEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "queue_file_sign(vk.team.cloud.download.repository.queue.db.table.state.QueueFileSignEntity).\n" +
                            " Expected:\n" +
                            infoQueueFileSignEntity +
                            "\n" +
                            " Found:\n" +
                            existingQueueFileSignEntity,
                    )
                }
                // queue_file_await follows the same pattern, and adds one expected foreign key.
                val columnsQueueFileAwaitEntity = mutableMapOf<String, TableInfo.Column>()
                columnsQueueFileAwaitEntity.put(
                    "signId",
                    TableInfo.Column(
                        "signId",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                columnsQueueFileAwaitEntity.put(
                    "downloadedLength",
                    TableInfo.Column(
                        "downloadedLength",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                val foreignKeysQueueFileAwaitEntity = mutableSetOf<TableInfo.ForeignKey>()
                // ForeignKey arguments are referenced table, on-delete action, on-update action,
                // local columns and referenced columns, mirroring ON DELETE CASCADE and ON UPDATE
                // NO ACTION from signId to queue_file_sign(id) in the CREATE statement.
                foreignKeysQueueFileAwaitEntity.add(
                    TableInfo.ForeignKey(
                        "queue_file_sign",
                        "CASCADE",
                        "NO ACTION",
                        listOf("signId"),
                        listOf("id"),
                    ),
                )
                val indicesQueueFileAwaitEntity = mutableSetOf<TableInfo.Index>()
                val infoQueueFileAwaitEntity =
                    TableInfo(
                        "queue_file_await",
                        columnsQueueFileAwaitEntity,
                        foreignKeysQueueFileAwaitEntity,
                        indicesQueueFileAwaitEntity,
                    )
                val existingQueueFileAwaitEntity = TableInfo.read(connection, "queue_file_await")
                if (!infoQueueFileAwaitEntity.equals(existingQueueFileAwaitEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "queue_file_await(vk.team.cloud.download.repository.queue.db.table.state.await.QueueFileAwaitEntity).\n" +
                            " Expected:\n" +
                            infoQueueFileAwaitEntity +
                            "\n" +
                            " Found:\n" +
                            existingQueueFileAwaitEntity,
                    )
                }
                val columnsQueueFileCanceledEntity = mutableMapOf<String, TableInfo.Column>()
                columnsQueueFileCanceledEntity.put(
                    "signId",
                    TableInfo.Column(
                        "signId",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                columnsQueueFileCanceledEntity.put(
                    "downloadedLength",
                    TableInfo.Column(
                        "downloadedLength",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                val foreignKeysQueueFileCanceledEntity = mutableSetOf<TableInfo.ForeignKey>()
                foreignKeysQueueFileCanceledEntity.add(
                    TableInfo.ForeignKey(
                        "queue_file_sign",
                        "CASCADE",
                        "NO ACTION",
                        listOf("signId"),
                        listOf("id"),
                    ),
                )
                val indicesQueueFileCanceledEntity = mutableSetOf<TableInfo.Index>()
                val infoQueueFileCanceledEntity =
                    TableInfo(
                        "queue_file_canceled",
                        columnsQueueFileCanceledEntity,
                        foreignKeysQueueFileCanceledEntity,
                        indicesQueueFileCanceledEntity,
                    )
                val existingQueueFileCanceledEntity = TableInfo.read(connection, "queue_file_canceled")
                if (!infoQueueFileCanceledEntity.equals(existingQueueFileCanceledEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "queue_file_canceled(vk.team.cloud.download.repository.queue.db.table.state.canceled.QueueFileCanceledEntity).\n" +
                            " Expected:\n" +
                            infoQueueFileCanceledEntity +
                            "\n" +
                            " Found:\n" +
                            existingQueueFileCanceledEntity,
                    )
                }
                // The downloaded table adds a third column to the shared signId and
                // downloadedLength shape.
                val columnsQueueFileDownloadedEntity = mutableMapOf<String, TableInfo.Column>()
                columnsQueueFileDownloadedEntity.put(
                    "signId",
                    TableInfo.Column(
                        "signId",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                columnsQueueFileDownloadedEntity.put(
                    "downloadedLength",
                    TableInfo.Column(
                        "downloadedLength",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                // notNull false matches hashSum BLOB declared without NOT NULL.
                columnsQueueFileDownloadedEntity.put(
                    "hashSum",
                    TableInfo.Column(
                        "hashSum",
                        "BLOB",
                        false,
                        0,
                        null,
                        1,
                    ),
                )
                val foreignKeysQueueFileDownloadedEntity = mutableSetOf<TableInfo.ForeignKey>()
                foreignKeysQueueFileDownloadedEntity.add(
                    TableInfo.ForeignKey(
                        "queue_file_sign",
                        "CASCADE",
                        "NO ACTION",
                        listOf("signId"),
                        listOf("id"),
                    ),
                )
                val indicesQueueFileDownloadedEntity = mutableSetOf<TableInfo.Index>()
                val infoQueueFileDownloadedEntity =
                    TableInfo(
                        "queue_file_downloaded",
                        columnsQueueFileDownloadedEntity,
                        foreignKeysQueueFileDownloadedEntity,
                        indicesQueueFileDownloadedEntity,
                    )
                val existingQueueFileDownloadedEntity = TableInfo.read(connection, "queue_file_downloaded")
                // Example: if the file held hashSum as BLOB NOT NULL, the read column would have
                // notNull true against the expected false, equals would fail, and the
                // queue_file_downloaded message would be returned while in_progress, error,
                // payload and params stay unchecked.
                if (!infoQueueFileDownloadedEntity.equals(existingQueueFileDownloadedEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "queue_file_downloaded(vk.team.cloud.download.repository.queue.db.table.state.downloaded.QueueFileDownloadedEntity).\n" +
                            " Expected:\n" +
                            infoQueueFileDownloadedEntity +
                            "\n" +
                            " Found:\n" +
                            existingQueueFileDownloadedEntity,
                    )
                }
                // queue_file_in_progress is checked with the same two columns and cascade key as
                // the await and canceled tables.
                val columnsQueueFileInProgressEntity = mutableMapOf<String, TableInfo.Column>()
                columnsQueueFileInProgressEntity.put(
                    "signId",
                    TableInfo.Column(
                        "signId",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                columnsQueueFileInProgressEntity.put(
                    "downloadedLength",
                    TableInfo.Column(
                        "downloadedLength",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                val foreignKeysQueueFileInProgressEntity = mutableSetOf<TableInfo.ForeignKey>()
                foreignKeysQueueFileInProgressEntity.add(
                    TableInfo.ForeignKey(
                        "queue_file_sign",
                        "CASCADE",
                        "NO ACTION",
                        listOf("signId"),
                        listOf("id"),
                    ),
                )
                val indicesQueueFileInProgressEntity = mutableSetOf<TableInfo.Index>()
                val infoQueueFileInProgressEntity =
                    TableInfo(
                        "queue_file_in_progress",
                        columnsQueueFileInProgressEntity,
                        foreignKeysQueueFileInProgressEntity,
                        indicesQueueFileInProgressEntity,
                    )
                val existingQueueFileInProgressEntity = TableInfo.read(connection, "queue_file_in_progress")
                if (!infoQueueFileInProgressEntity.equals(existingQueueFileInProgressEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "queue_file_in_progress(vk.team.cloud.download.repository.queue.db.table.state.inprogress.QueueFileInProgressEntity).\n" +
                            " Expected:\n" +
                            infoQueueFileInProgressEntity +
                            "\n" +
                            " Found:\n" +
                            existingQueueFileInProgressEntity,
                    )
                }
                val columnsQueueFileErrorEntity = mutableMapOf<String, TableInfo.Column>()
                columnsQueueFileErrorEntity.put(
                    "signId",
                    TableInfo.Column(
                        "signId",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                columnsQueueFileErrorEntity.put(
                    "downloadedLength",
                    TableInfo.Column(
                        "downloadedLength",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                // exception is expected nullable, matching its CREATE statement.
                columnsQueueFileErrorEntity.put(
                    "exception",
                    TableInfo.Column(
                        "exception",
                        "BLOB",
                        false,
                        0,
                        null,
                        1,
                    ),
                )
                val foreignKeysQueueFileErrorEntity = mutableSetOf<TableInfo.ForeignKey>()
                foreignKeysQueueFileErrorEntity.add(
                    TableInfo.ForeignKey(
                        "queue_file_sign",
                        "CASCADE",
                        "NO ACTION",
                        listOf("signId"),
                        listOf("id"),
                    ),
                )
                val indicesQueueFileErrorEntity = mutableSetOf<TableInfo.Index>()
                val infoQueueFileErrorEntity =
                    TableInfo(
                        "queue_file_error",
                        columnsQueueFileErrorEntity,
                        foreignKeysQueueFileErrorEntity,
                        indicesQueueFileErrorEntity,
                    )
                val existingQueueFileErrorEntity = TableInfo.read(connection, "queue_file_error")
                if (!infoQueueFileErrorEntity.equals(existingQueueFileErrorEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "queue_file_error(vk.team.cloud.download.repository.queue.db.table.state.error.QueueFileErrorEntity).\n" +
                            " Expected:\n" +
                            infoQueueFileErrorEntity +
                            "\n" +
                            " Found:\n" +
                            existingQueueFileErrorEntity,
                    )
                }
                // payload_entity is the only table whose expected layout includes an index as well
                // as a foreign key.
                val columnsPayloadEntity = mutableMapOf<String, TableInfo.Column>()
                columnsPayloadEntity.put(
                    "signId",
                    TableInfo.Column(
                        "signId",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                columnsPayloadEntity.put(
                    "userId",
                    TableInfo.Column(
                        "userId",
                        "TEXT",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsPayloadEntity.put(
                    "payload",
                    TableInfo.Column(
                        "payload",
                        "BLOB",
                        false,
                        0,
                        null,
                        1,
                    ),
                )
                val foreignKeysPayloadEntity = mutableSetOf<TableInfo.ForeignKey>()
                foreignKeysPayloadEntity.add(
                    TableInfo.ForeignKey(
                        "queue_file_sign",
                        "CASCADE",
                        "NO ACTION",
                        listOf("signId"),
                        listOf("id"),
                    ),
                )
                val indicesPayloadEntity = mutableSetOf<TableInfo.Index>()
                // Index arguments are name, unique flag, columns and sort orders; false and ASC
                // match the plain CREATE INDEX on userId.
                indicesPayloadEntity.add(
                    TableInfo.Index(
                        "index_payload_entity_userId",
                        false,
                        listOf("userId"),
                        listOf("ASC"),
                    ),
                )
                val infoPayloadEntity =
                    TableInfo(
                        "payload_entity",
                        columnsPayloadEntity,
                        foreignKeysPayloadEntity,
                        indicesPayloadEntity,
                    )
                val existingPayloadEntity = TableInfo.read(connection, "payload_entity")
                // The expected indices take part in this comparison, so an
                // index_payload_entity_userId missing from or renamed in the file fails validation
                // here.
                if (!infoPayloadEntity.equals(existingPayloadEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "payload_entity(vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity).\n" +
                            " Expected:\n" +
                            infoPayloadEntity +
                            "\n" +
                            " Found:\n" +
                            existingPayloadEntity,
                    )
                }
                // downloader_params columns follow the CREATE order with id last; only id has
                // primary-key position 1.
                val columnsDownloaderParamsEntity = mutableMapOf<String, TableInfo.Column>()
                columnsDownloaderParamsEntity.put(
                    "perWorkDownloaderCount",
                    TableInfo.Column(
                        "perWorkDownloaderCount",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "skipEmptyQueueState",
                    TableInfo.Column(
                        "skipEmptyQueueState",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "queueFlowDebounceMs",
                    TableInfo.Column(
                        "queueFlowDebounceMs",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "countErrorDownloadedBytes",
                    TableInfo.Column(
                        "countErrorDownloadedBytes",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "cleanupWorkerPeriodMinutes",
                    TableInfo.Column(
                        "cleanupWorkerPeriodMinutes",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "cleanupQueueAfterFinishDelayMs",
                    TableInfo.Column(
                        "cleanupQueueAfterFinishDelayMs",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "batchBigQueue",
                    TableInfo.Column(
                        "batchBigQueue",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "batchSize",
                    TableInfo.Column(
                        "batchSize",
                        "INTEGER",
                        true,
                        0,
                        null,
                        1,
                    ),
                )
                columnsDownloaderParamsEntity.put(
                    "id",
                    TableInfo.Column(
                        "id",
                        "INTEGER",
                        true,
                        1,
                        null,
                        1,
                    ),
                )
                // No foreign keys and no indices are expected for downloader_params.
                val foreignKeysDownloaderParamsEntity = mutableSetOf<TableInfo.ForeignKey>()
                val indicesDownloaderParamsEntity = mutableSetOf<TableInfo.Index>()
                val infoDownloaderParamsEntity =
                    TableInfo(
                        "downloader_params",
                        columnsDownloaderParamsEntity,
                        foreignKeysDownloaderParamsEntity,
                        indicesDownloaderParamsEntity,
                    )
                val existingDownloaderParamsEntity = TableInfo.read(connection, "downloader_params")
                if (!infoDownloaderParamsEntity.equals(existingDownloaderParamsEntity)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "downloader_params(vk.team.cloud.download.repository.queue.db.table.params.DownloaderParamsEntity).\n" +
                            " Expected:\n" +
                            infoDownloaderParamsEntity +
                            "\n" +
                            " Found:\n" +
                            existingDownloaderParamsEntity,
                    )
                }
                // Reached only when all eight tables match; the null message goes with the success
                // flag.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }

    /**
     * Empty because no auto-migration specs are used.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Maps each DAO interface to the converter classes its implementation reports through
     * getRequiredConverters, so Room can check that those converters were supplied when the
     * database is built; LinkedHashMap keeps entries in insertion order.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Keys are the DAO interfaces that the getters above return, while each value comes from
        // the matching implementation class.
        _typeConvertersMap[QueueFileTransitionDao::class] = QueueFileTransitionDao_Impl.getRequiredConverters()
        _typeConvertersMap[QueueFileStateTransitionDao::class] = QueueFileStateTransitionDaoImpl.getRequiredConverters()
        _typeConvertersMap[QueueFileGetDao::class] = QueueFileGetDao_Impl.getRequiredConverters()
        _typeConvertersMap[QueueFileInsertDao::class] = QueueFileInsertDao_Impl.getRequiredConverters()
        _typeConvertersMap[DownloaderParamsDao::class] = DownloaderParamsDaoImpl.getRequiredConverters()
        _typeConvertersMap[PayloadDao::class] = PayloadDaoImpl.getRequiredConverters()
        return _typeConvertersMap
    }
}
