package ru.pelraro.cloud.utils.ovidius

import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class DocsDatabase_Impl : DocsDatabase() {
    private val daoLazy: Lazy<DownloadedFileDao> = lazy {
        createDao()
    }

    override fun n(): B_2 {
        // Schema version 1; the first hash must match the one written into room_master_table
        // below, or the schema check fails when the database is opened.
        val _openDelegate = object : B_2(1, "d219df34e80d1775804266f0dea3d7f2", "3de5f71dcd14117a3f7886f296bb9598") {
            // Creates the table and records the schema identity hash
            override fun a(connection: D1.b_2) {
                D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `downloaded_files` (`pathInCloud` TEXT NOT NULL, `sha1` TEXT NOT NULL, `wasLoad` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`pathInCloud`))")
                D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row id 42 is the fixed key of the single identity row; OR REPLACE keeps it to
                // one row.
                D1.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd219df34e80d1775804266f0dea3d7f2')")
            }

            // Drops the only table, leaving nothing behind when the database is reset.
            override fun b(connection: D1.b_2) {
                D1.a_2.a(connection, "DROP TABLE IF EXISTS `downloaded_files`")
            }

            override fun f(connection: D1.b_2) {
            }

            // Sets up the invalidation tracker once the database is open
            override fun g(connection: D1.b_2) {
                this@DocsDatabase_Impl.K(connection)
            }

            override fun h(connection: D1.b_2) {
            }

            override fun i(connection: D1.b_2) {
                androidx.room.util.a_2.a(connection)
            }

            // Compares the expected table layout with the one found in the database
            override fun j(connection: D1.b_2): B_2.a_2 {
                val _columnsDownloadedFiles = LinkedHashMap<String, q_2.a_2>()
                // pathInCloud is the primary key at position 1; every column is NOT NULL, which
                // matches the CREATE TABLE above.
                _columnsDownloadedFiles.put("pathInCloud", q_2.a_2("pathInCloud", "TEXT", true, 1, null, 1))
                _columnsDownloadedFiles.put("sha1", q_2.a_2("sha1", "TEXT", true, 0, null, 1))
                _columnsDownloadedFiles.put("wasLoad", q_2.a_2("wasLoad", "INTEGER", true, 0, null, 1))
                _columnsDownloadedFiles.put("size", q_2.a_2("size", "INTEGER", true, 0, null, 1))
                val _foreignKeysDownloadedFiles = LinkedHashSet<q_2.c_2>()
                val _indicesDownloadedFiles = LinkedHashSet<q_2.d_2>()
                val _infoDownloadedFiles = q_2("downloaded_files", _columnsDownloadedFiles, _foreignKeysDownloadedFiles, _indicesDownloadedFiles)
                val _existingDownloadedFiles = q_2.e.a(connection, "downloaded_files")
                // Any difference in columns, keys or indices makes opening fail with both layouts
                // in the message.
                if (!_infoDownloadedFiles.equals(_existingDownloadedFiles)) {
                    return B_2.a_2(false, "downloaded_files(ru.pelraro.cloud.utils.ovidius.DownloadedOvidiusFile).\n Expected:\n" + _infoDownloadedFiles + "\n Found:\n" + _existingDownloadedFiles)
                }
                return B_2.a_2(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * There are no auto-migrations, so upgrades past version 1 need migrations from somewhere
     * else.
     */
    override fun j(autoMigrationSpecs: Map<KClass<out z1.a_2>, z1.a_2>): List<z1.b_2> {
        return ArrayList()
    }

    protected override fun m(): InvalidationTracker {
        val _shadowTablesMap = LinkedHashMap<String, String>()
        val _viewTables = LinkedHashMap<String, Set<String>>()
        // Only downloaded_files is tracked for change notifications; there are no shadow tables or
        // views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloaded_files")
    }

    override fun w(): Set<KClass<out z1.a_2>> {
        val _autoMigrationSpecsSet = LinkedHashSet<KClass<out z1.a_2>>()
        return _autoMigrationSpecsSet
    }

    override fun y(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(DownloadedFileDao::class, DownloadedFileDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * The DAO is created once on first access and reused on later calls.
     */
    public override fun downloadedFileDao(): DownloadedFileDao = daoLazy.value

    private fun createDao(): DownloadedFileDaoImpl = DownloadedFileDaoImpl(this)
}
