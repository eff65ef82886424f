/*
 * Concrete Room database behind RoomAuthSdkDB: it builds the single imap_settings_auth_sdk table,
 * checks an existing database against the expected schema, and hands out one lazily created DAO.
 * Room uses the delegate from createOpenDelegate when the database opens; it creates tables on a
 * fresh file, validates the schema otherwise, and starts invalidation tracking on open. No
 * migrations or auto-migration specs are declared, so schema changes rely on the destructive
 * fallback configured in RoomAuthSdkDB.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data.db

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "TooManyFunctions")
internal class RoomAuthSdkDB_Impl : RoomAuthSdkDB() {
    /**
     * lazy builds the DAO on first use and returns the same instance afterwards.
     */
    private val imapSettingsDao = lazy { ImapSettingsDaoImpl(this) }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf<Migration>()
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf<KClass<out AutoMigrationSpec>>()
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 1 with its identity hashes; Room compares the stored identity hash with
        // these to decide whether the on-disk schema matches.
        val open = object : RoomOpenDelegate(1, "5f2cc04dd640d164a6394b5910d00c44", "628639e1f6bd89410ea262d5b919edff") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Column types and nullability here must match the TableInfo built in
                // onValidateSchema, or opening fails validation.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `imap_settings_auth_sdk` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_name` TEXT, `domain` TEXT, `source` INTEGER NOT NULL, `provider_info_str` TEXT NOT NULL)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_imap_settings_auth_sdk_domain` ON `imap_settings_auth_sdk` (`domain`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Records the identity hash so later opens can detect a schema change.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f2cc04dd640d164a6394b5910d00c44')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // Used when Room discards the schema, as with the destructive fallback; only the
                // settings table is dropped here.
                connection.execSQL("DROP TABLE IF EXISTS `imap_settings_auth_sdk`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                this@RoomAuthSdkDB_Impl.internalInitInvalidationTracker(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes full-text-search sync triggers before migrating; this schema declares no
                // FTS tables.
                dropFtsSyncTriggers(connection)
            }

            // Builds the expected table description and compares it with the one read from the
            // database; any difference in columns, nullability, primary key or index fails with
            // both descriptions in the message.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsImapSettingsAuthSdk: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                // id is the only primary key column, at position 1; source and provider_info_str
                // are the other non-null columns.
                _columnsImapSettingsAuthSdk.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsImapSettingsAuthSdk.put("provider_name", TableInfo.Column("provider_name", "TEXT", false, 0, null, 1))
                _columnsImapSettingsAuthSdk.put("domain", TableInfo.Column("domain", "TEXT", false, 0, null, 1))
                _columnsImapSettingsAuthSdk.put("source", TableInfo.Column("source", "INTEGER", true, 0, null, 1))
                _columnsImapSettingsAuthSdk.put("provider_info_str", TableInfo.Column("provider_info_str", "TEXT", true, 0, null, 1))
                val _foreignKeysImapSettingsAuthSdk: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesImapSettingsAuthSdk: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                _indicesImapSettingsAuthSdk.add(TableInfo.Index("index_imap_settings_auth_sdk_domain", false, listOf("domain"),
                        listOf("ASC")))
                val _infoImapSettingsAuthSdk: TableInfo = TableInfo("imap_settings_auth_sdk", _columnsImapSettingsAuthSdk, _foreignKeysImapSettingsAuthSdk, _indicesImapSettingsAuthSdk)
                val _existingImapSettingsAuthSdk: TableInfo = TableInfo.read(connection,
                        "imap_settings_auth_sdk")
                if (!_infoImapSettingsAuthSdk.equals(_existingImapSettingsAuthSdk)) {
                    return RoomOpenDelegate.ValidationResult(false, "imap_settings_auth_sdk(ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSettingsDbDtoAuthSdk).\n Expected:\n" +
                            _infoImapSettingsAuthSdk + "\n Found:\n" + _existingImapSettingsAuthSdk)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return open
    }

    public override fun clearAllTables() {
        // false tells Room the table has no foreign keys, so clearing needs no foreign key
        // handling.
        super.performClear(false, "imap_settings_auth_sdk")
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        // Only imap_settings_auth_sdk is tracked, with no shadow or view tables.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "imap_settings_auth_sdk")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _autoMigrationSpecsMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // The DAO is listed with its empty set of required type converters.
        _autoMigrationSpecsMap.put(ImapSettingsDao::class, ImapSettingsDaoImpl.getEmptyTypes())
        return _autoMigrationSpecsMap
    }

    public override fun imapSettingsDao(): ImapSettingsDao {
        return imapSettingsDao.value
    }
}
