/*
 * Owns the SQLite database behind the file cache and shares it through one lazily created
 * instance. getInstance uses double-checked locking on a volatile field, so the first Context
 * passed wins and later ones are ignored.
 */
package app.files.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class FilesCacheHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "filecache.db";
    public static final Uri CONTENT_URI = Uri.parse("content://ru.pelraro.cloud.filescache");
    private static volatile FilesCacheHelper instance;

    private FilesCacheHelper(Context context) {
        // 13 is the schema version that SQLiteOpenHelper compares with the stored one to decide
        // whether to call onUpgrade.
        super(context, DB_NAME, null, 13);
    }

    public static FilesCacheHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FilesCacheHelper.class) {
                if (instance == null) {
                    instance = new FilesCacheHelper(context);
                }
            }
        }
        return instance;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        // Because of ON CONFLICT REPLACE, inserting a row whose sha1_hex and owner match an
        // existing row deletes the old row and stores the new one.
        database.execSQL("CREATE TABLE files ( _id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL, owner TEXT NOT NULL, sha1_hex TEXT NOT NULL, sha1 BLOB, size INTEGER NOT NULL  DEFAULT 0, progress INTEGER NOT NULL  DEFAULT 0, download_date INTEGER NOT NULL  DEFAULT 0, read_date INTEGER NOT NULL  DEFAULT 0, offline_access INTEGER NOT NULL  DEFAULT 0, external_file INTEGER NOT NULL  DEFAULT 0, state INTEGER NOT NULL  DEFAULT 0, transaction_id TEXT DEFAULT NULL, UNIQUE (sha1_hex,owner) ON CONFLICT REPLACE)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so cached rows are discarded
        // rather than migrated.
        database.execSQL("DROP TABLE IF EXISTS files");
        onCreate(database);
    }
}
