/*
 * Keeps a per-owner table of downloaded files, reached through the content resolver at
 * FilesContract.filesUri(), in step with the files on disk, which live under sharded paths built
 * from the SHA-1 hex. createWriter creates or updates the row and returns a DownloadWriter that
 * writes to a .tmp file. The writer's commit renames that file and stores the row with state 1,
 * which open requires before it returns a CachedFile. Queries and updates filter by the lowercased
 * current user email as owner. open and CachedFile.delete both go through remove, which drops the
 * row and both the .tmp and the final file.
 */
package app.cache3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.SHA1;

import app.files.cache.FileCursorReader;
import app.files.cache.FilesContract;

import app.files.cache.key.CacheKey;

// Кэш скачанных файлов: записи в таблице файлов и сами файлы на диске
public class DownloadCache {

    /**
     * Single shared instance; the private constructor leaves getInstance as the only way to get
     * one.
     */
    private final static DownloadCache INSTANCE = new DownloadCache();

    private static final String NAME = "name";
    private static final String SHA1_HEX = "sha1_hex";
    private static final String SIZE = "size";
    private static final String PROGRESS = "progress";
    private static final String DOWNLOAD_DATE = "download_date";
    private static final String READ_DATE = "read_date";
    private static final String STATE = "state";
    private static final String OWNER = "owner";
    private static final String TRANSACTION_ID = "transaction_id";
    private static final String OFFLINE_ACCESS = "offline_access";
    private static final String EXTERNAL_FILE = "external_file";

    private DownloadCache() {
    }

    /**
     * randomTransactionId() - генерирует новый Id транзакции.
     */
    public static String randomTransactionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns false without touching the disk when the file is null or absent; otherwise returns
     * the result of File.delete.
     */
    static boolean deleteQuietly(final File file) {
        if (file == null || !file.exists()) return false;
        return file.delete();
    }

    /**
     * The order matters for findFile: the upload dir comes first, then backup, then the external
     * files dir, and the first hit wins.
     */
    private File[] getDirs(DirsProvider source) {
        return new File[]{source.getUploadDir(),
                source.getBackupDir(),
                source.getExternalFilesDir()};
    }

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    /**
     * getCurrentOwner() - возвращает текущего владельца.
     */
    public static String getCurrentOwner() {
        // The owner is the stored user email lowercased, so rows match whatever case the email
        // has. With no email, rows use the shared "no_owner" value.
        Preferences preferences = Preferences.getInstance();
        String username = preferences.getUserEmail();
        if (username != null)
            return username.toLowerCase();
        else
            return "no_owner";
    }

    /**
     * Помечает файл как прочитанный (обновляет время чтения)
     */
    private void markRead(Context context, final String sha1) {
        // Changes only the read date, and only on the current owner's row for this hash.
        ContentValues cv = new ContentValues();
        cv.put(READ_DATE, Calendar.getInstance().getTimeInMillis());
        context.getContentResolver().update(
                FilesContract.filesUri(),
                cv,
                SHA1_HEX + "=? and " + OWNER + "=? ",
                new String[]{sha1, getCurrentOwner()});
    }

    /**
     * remove() - удаляет запись и файл по sha1 хешу.
     */
    public boolean remove(Context context, final String sha1, boolean external) {
        // Deletes rows matching the hash with no owner condition, then the files. The result
        // reflects only the file deletion, not whether a row existed.
        DirsProvider dirs = DirsProviderKt.getDirsProvider(context);
        context.getContentResolver().delete(FilesContract.filesUri(),
                SHA1_HEX + "=?",
                new String[]{sha1});
        return removeFiles(sha1, external, dirs);
    }

    /**
     * Удаление файлов с устройства (не затрагивая БД)
     */
    public boolean removeFiles(final String sha1, boolean external, DirsProvider dirsSource) {
        // The non-short-circuit | makes both deletes run even if the first succeeds, and the
        // result is true if either file was removed. Only the directory chosen by getDownloadDir
        // is touched, not every directory findFile searches.
        final String fileName = FileUtils.buildShardedPath(sha1);
        final File downloadDir = getDownloadDir(external, dirsSource);
        return deleteQuietly(new File(downloadDir, fileName + ".tmp"))
                | deleteQuietly(new File(downloadDir, fileName));
    }

    /**
     * Создаёт или обновляет запись о файле и возвращает объект для его записи
     */
    public DownloadWriter createWriter(Context context, CacheKey data) {
        DirsProvider source = DirsProviderKt.getDirsProvider(context);

        // An existing row for this hash and the current owner decides between update and insert.
        CacheKey prev = findInfo(context, data.getSha1());

        if (prev != null) {
            // файл лежал в другой папке: удаляем старую копию
            if (prev.isExternal() != data.isExternal()) {
                removeFiles(prev.getSha1(), prev.isExternal(), source);
            }

            // The previous row keeps its size, progress and state; only the name, transaction id
            // and external flag come from the new key.
            prev.setName(data.getName());
            prev.setTransactionId(data.getTransactionId());
            prev.setExternal(data.isExternal());
            update2(context, prev);
            // update2 does not write the transaction id column, so it is set in a separate update
            // here.
            setTransactionId(context, prev.getSha1(), prev.getTransactionId());
            // From here on the merged row is used, so the writer is prepared with the stored
            // values rather than the passed key.
            data = prev;
        } else {
            insert2(context, data);
        }

        // The writer's temp and final files are this sharded path inside the download dir chosen
        // by the key's external flag. prepare sets the starting progress from any file already
        // there.
        String name = FileUtils.buildShardedPath(data.getSha1());
        DownloadWriter writer = new DownloadWriter(name, this);
        writer.prepare(data, source);

        return writer;
    }

    /**
     * Открывает файл для чтения
     */
    public CachedFile open(Context context, String sha1) {
        DirsProvider dirs = DirsProviderKt.getDirsProvider(context);

        //ищем в БД информацию о файле
        CacheKey info = findInfoByState(context, sha1, 1);
        // Only rows in state 1, the state DownloadWriter.commit sets, can be opened; a row in any
        // other state gives null.
        if (info == null) {
            return null;
        }

        //обновляем время доступа к файлу
        markRead(context, sha1);

        //находим файл с заданным хэшом
        String name = FileUtils.buildShardedPath(sha1);
        // CachedFile searches all cache directories, not just the download dir for the row's flag.
        CachedFile result = new CachedFile(name, info, this, dirs);
        // A row whose file is gone counts as stale: the row and any leftover files are removed and
        // null is returned. The read date has already been updated by this point.
        if (!result.exists()) {
            remove(context, sha1, info.isExternal());
            return null;
        }
        return result;
    }

    public CachedFile openByHash(Context context, byte[] sha1) {
        return open(context, SHA1.SHA1toHEXString(sha1));
    }

    /**
     * Поиск информации по sha1 хэшу файла
     *
     * @param sha1 хэш
     * @return информация
     */
    public CacheKey findInfo(Context context, String sha1) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    FilesContract.filesUri(),
                    null,
                    SHA1_HEX + "=? and " + OWNER + "=? ",
                    new String[]{sha1, getCurrentOwner()},
                    null);

            // Only the first matching row is read. The finally block closes the cursor on every
            // path, including when readFile throws.
            if (cursor != null && cursor.moveToFirst()) {
                return new FileCursorReader().readFile(cursor);
            }

            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Поиск информации по sha1 хэшу файла и его состоянию
     *
     * @param sha1 хэш
     * @return информация
     */
    public CacheKey findInfoByState(Context context, String sha1, int state) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    FilesContract.filesUri(),
                    null,
                    SHA1_HEX + "=? and " + STATE + "=? and " + OWNER + "=? ",
                    new String[]{sha1, String.valueOf(state), getCurrentOwner()},
                    null);
            // Same lookup as findInfo, with the state added to the selection and passed as a
            // string argument.
            if (cursor != null && cursor.moveToFirst()) {
                return new FileCursorReader().readFile(cursor);
            }

            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Ищет файл по всем доступным кэш-директориям
     */
    public File findFile(String name, DirsProvider dirsProvider) {
        // The name is checked under the upload dir first, then backup, then external files; null
        // is returned if none has it.
        File[] dirs = getDirs(dirsProvider);
        for (File dir : dirs) {
            File file = new File(dir, name);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    public File findFileByName(String sha1, DirsProvider dirs) {
        return findFile(FileUtils.buildShardedPath(sha1), dirs);
    }

    public File findFileByHash(byte[] sha1, DirsProvider dirs) {
        return findFileByName(SHA1.SHA1toHEXString(sha1), dirs);
    }

    /**
     * external selects the backup dir, otherwise the upload dir. removeFiles and
     * DownloadWriter.prepare both call this, so they agree on where the files live.
     */
    public File getDownloadDir(boolean external, DirsProvider source) {
        if (!external)
            return source.getUploadDir();
        else
            return source.getBackupDir();
    }

    /**
     * Same choice as getDownloadDir when not external; for external it returns the thumbnail dir
     * instead of backup.
     */
    public File getTempDir(boolean external, DirsProvider source) {
        if (!external)
            return source.getUploadDir();
        else
            return source.getThumbnailDir();
    }


    /**
     * Overwrites the current owner's row for the key's hash. Both dates are reset to now, and
     * unlike insert2 the transaction id and offline access columns are not written. The owner
     * column takes the key's owner, while the selection matches the current owner.
     */
    public void update2(Context context, CacheKey info) {
        ContentValues values = new ContentValues();
        values.put(NAME, info.getName());
        values.put(SHA1_HEX, info.getSha1());
        values.put(SIZE, info.getSize());
        values.put(PROGRESS, info.getProgress());
        values.put(DOWNLOAD_DATE, new Date().getTime());
        values.put(READ_DATE, new Date().getTime());
        values.put(STATE, info.getState());
        values.put(OWNER, info.getOwner());
        values.put(EXTERNAL_FILE, info.isExternal());

        context.getContentResolver().update(
                FilesContract.filesUri(),
                values,
                SHA1_HEX + "=? and " + OWNER + "=? ",
                new String[]{info.getSha1(), getCurrentOwner()});
    }

    /**
     * СЛУЖЕБНЫЕ методы для управления таблицей файлов
     */
    //region Внутренние методы для управления таблицей файлов заливки
    public Uri insert2(Context context, CacheKey info) {
        // Writes every column, including transaction id and offline access, and takes both dates
        // from the key, so getDownloadDate and getReadDate must not return null. Returns the URI
        // the content resolver gives for the new row.
        ContentValues values = new ContentValues();
        values.put(NAME, info.getName());
        values.put(SHA1_HEX, info.getSha1());
        values.put(SIZE, info.getSize());
        values.put(PROGRESS, info.getProgress());
        values.put(DOWNLOAD_DATE, info.getDownloadDate().getTime());
        values.put(READ_DATE, info.getReadDate().getTime());
        values.put(STATE, info.getState());
        values.put(OWNER, info.getOwner());
        values.put(TRANSACTION_ID, info.getTransactionId());
        values.put(OFFLINE_ACCESS, info.isOfflineAccess());
        values.put(EXTERNAL_FILE, info.isExternal());

        return context.getContentResolver().insert(
                FilesContract.filesUri(),
                values);
    }
    //endregion

    /**
     * create new transaction
     *
     * @return transaction id
     */
    public String createTransaction(Context context, String sha1) {
        // The new UUID is returned even when no row for this hash and owner exists to receive it.
        String transactionId = randomTransactionId();
        setTransactionId(context, sha1, transactionId);
        return transactionId;
    }

    public String createTransactionByHash(Context context, byte[] sha1) {
        return createTransaction(context, SHA1.SHA1toHEXString(sha1));
    }

    /**
     * set unique id to element
     */
    public void setTransactionId(Context context, String sha1, String transactionId) {
        // Affects only the current owner's row for the hash; the update count is not checked.
        ContentValues cv = new ContentValues();
        cv.put(TRANSACTION_ID, transactionId);
        context.getContentResolver().update(
                FilesContract.filesUri(),
                cv,
                SHA1_HEX + "=? and " + OWNER + "=? ",
                new String[]{sha1, getCurrentOwner()});
    }

    public void setTransactionIdByHash(Context context, byte[] sha1, String transactionId) {
        setTransactionId(context, SHA1.SHA1toHEXString(sha1), transactionId);
    }

    /**
     * set unique id to all given elements
     */
    public void setTransactionIdForAll(Context context, List<String> sha1s, String transactionId) {
        // An empty list makes no update.
        if (sha1s.isEmpty()) return;

        // Each hash is quoted with sqlEscapeString and joined by commas: for ["ab", "cd"] the
        // selection becomes sha1_hex in ('ab','cd') and owner=?. Because the list is built inline,
        // only the owner goes as a selection argument.
        StringBuilder list = new StringBuilder();
        for (String sha1 : sha1s) {
            if (list.length() > 0)
                list.append(",");
            list.append(DatabaseUtils.sqlEscapeString(String.valueOf(sha1)));
        }

        ContentValues cv = new ContentValues();
        cv.put(TRANSACTION_ID, transactionId);
        context.getContentResolver().update(
                FilesContract.filesUri(),
                cv,
                SHA1_HEX + " in (" + list.toString() + ") and " + OWNER + "=? ",
                new String[]{getCurrentOwner()});
    }
}
