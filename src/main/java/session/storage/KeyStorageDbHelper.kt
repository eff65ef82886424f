/*
 * Opens the SQLite database that stores alias-to-value text pairs, and creates its single table on
 * first open.
 */
package session.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class KeyStorageDbHelper(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION,
) {
    override fun onCreate(db: SQLiteDatabase?) {
        // The alias is the primary key, so each alias holds at most one value.
        db?.execSQL(
            "CREATE TABLE $TABLE_NAME($COLUMN_ALIAS TEXT NOT NULL PRIMARY KEY, $COLUMN_VALUE TEXT NOT NULL)"
        )
    }

    /**
     * At version 1 no upgrade step runs.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    companion object {

        /**
         * SessionDataCleaner deletes a database with this same name written out literally, so the
         * two must stay equal.
         */
        const val DATABASE_NAME = "keystorage.vk.db"
        const val TABLE_NAME = "encrypted_aliases"
        const val COLUMN_ALIAS = "encrypted_alias"
        const val COLUMN_VALUE = "encrypted_alias_value"

        private const val DATABASE_VERSION = 1
    }
}
