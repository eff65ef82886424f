/*
 * Implements DocsDatabase for schema version 1 with a single downloaded_files table keyed by
 * pathInCloud. The open delegate creates the table and records an identity hash, checks on open
 * that the stored table matches the expected column layout, and starts the invalidation tracker,
 * which watches downloaded_files for changes. The DAO is created lazily once per database object
 * and is given this database for its queries. No auto-migrations or migration specs are declared.
 */
package ru.pelraro.cloud.utils.ovidius

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class DocsDatabase_Impl : DocsDatabase() {
    /**
     * Builds DownloadedFileDaoImpl on the first downloadedFileDao() call and reuses it afterwards;
     * lazy's default mode synchronizes, so concurrent callers get the same object.
     */
    private val daoLazy: Lazy<DownloadedFileDao> = lazy {
        createDao()
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Arguments are the schema version and identity hashes; the first hash is the same one
        // written into room_master_table in createAllTables, and the two must stay equal when the
        // schema changes.
        val _openDelegate = object : RoomOpenDelegate(1, "d219df34e80d1775804266f0dea3d7f2", "3da51af3f7c1d268499b733ee0c9d067") {
            // Creates the table and records the schema identity hash
            override fun createAllTables(connection: SQLiteConnection) {
                // Column types, NOT NULL flags and the primary key here must match the TableInfo
                // built in onValidateSchema, otherwise opening an existing database fails
                // validation.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_files` (`pathInCloud` TEXT NOT NULL, `sha1` TEXT NOT NULL, `wasLoad` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`pathInCloud`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd219df34e80d1775804266f0dea3d7f2')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Only the data table is dropped; room_master_table is left in place.
                connection.execSQL("DROP TABLE IF EXISTS `downloaded_files`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            // Sets up the invalidation tracker once the database is open
            override fun onOpen(connection: SQLiteConnection) {
                this@DocsDatabase_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes full-text-search sync triggers before migrations run; the tracker below
                // maps no shadow tables for this schema.
                dropFtsSyncTriggers(connection)
            }

            // Compares the expected table layout with the one found in the database
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsDownloadedFiles = LinkedHashMap<String, TableInfo.Column>()
                // Arguments are name, type, not-null, primary-key position, default value and
                // origin; pathInCloud has position 1 as the sole key column and the other columns
                // have 0.
                _columnsDownloadedFiles.put("pathInCloud", TableInfo.Column("pathInCloud", "TEXT", true, 1, null, 1))
                _columnsDownloadedFiles.put("sha1", TableInfo.Column("sha1", "TEXT", true, 0, null, 1))
                _columnsDownloadedFiles.put("wasLoad", TableInfo.Column("wasLoad", "INTEGER", true, 0, null, 1))
                _columnsDownloadedFiles.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
                val _foreignKeysDownloadedFiles = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesDownloadedFiles = LinkedHashSet<TableInfo.Index>()
                val _infoDownloadedFiles = TableInfo("downloaded_files", _columnsDownloadedFiles, _foreignKeysDownloadedFiles, _indicesDownloadedFiles)
                val _existingDownloadedFiles = TableInfo.read(connection, "downloaded_files")
                // Any difference in columns, foreign keys or indices yields a failed result whose
                // message lists the expected and found layouts, and Room then refuses to open the
                // database.
                if (!_infoDownloadedFiles.equals(_existingDownloadedFiles)) {
                    return RoomOpenDelegate.ValidationResult(false, "downloaded_files(ru.pelraro.cloud.utils.ovidius.DownloadedOvidiusFile).\n Expected:\n" + _infoDownloadedFiles + "\n Found:\n" + _existingDownloadedFiles)
                }
                // Reached only when the stored table matches exactly, so no message is needed.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    public override fun clearAllTables() {
        // Passes false for the foreign-key flag, as the table declares none, and clears only
        // downloaded_files.
        super.performClear(false, "downloaded_files")
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = LinkedHashMap<String, String>()
        val _viewTables = LinkedHashMap<String, Set<String>>()
        // The tracker observes downloaded_files only, with no shadow tables or views mapped.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloaded_files")
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = LinkedHashSet<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Registers DownloadedFileDao with whatever converter classes DownloadedFileDaoImpl
        // reports as required.
        _typeConvertersMap.put(DownloadedFileDao::class, DownloadedFileDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun downloadedFileDao(): DownloadedFileDao = daoLazy.value

    private fun createDao(): DownloadedFileDaoImpl = DownloadedFileDaoImpl(this)
}
