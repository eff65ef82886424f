package ru.pelraro.cloud.models.treedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vk.team.cloud.logger.facade.CloudLogger;

public class BucketDatabase {
    /**
     * Удаляет все записи из таблицы бакетов, добавляет новые
     *
     * @param buckets список id пар | имя бакета
     */
    public static void replaceBuckets(SQLiteDatabase db, List<Pair<Long, String>> buckets) {
        // The delete runs outside the insert transaction, so if the inserts fail the table is left
        // empty.
        clearBuckets(db);

        try {
            db.beginTransaction();

            for (int i = 0; i < buckets.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("bucketid", buckets.get(i).first);
                values.put("bucketname", buckets.get(i).second);
                // Every bucket inserted here starts active (state 1).
                values.put("bucketstate", 1);
                db.insert("bucketstable", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException exc) {
            exc.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Активирует бакет из таблицы бакетов(устанавливает соответствующее значение в поле бакета)
     *
     * @param bucketId
     * @param name
     * @return всегда 0
     */
    public static int activateBucket(SQLiteDatabase db, long bucketId, String name) {
        List<Long> bucketIds = BucketDatabase.getBucketIds(db);
        // A null list means the query returned no cursor, and then the bucket is inserted.
        if (bucketIds != null && bucketIds.contains(bucketId)) {
            ContentValues values = new ContentValues();
            values.put("bucketstate", 1);
            db.update("bucketstable",
                    values,
                    "bucketid = ?",
                    new String[]{String.valueOf(bucketId)});
        } else {
            BucketDatabase.insertBucket(db, bucketId, name, 1);
        }

        return 0;
    }

    /**
     * Activates every row with this name; no row is added if the name is missing.
     */
    public static int activateBucketByName(SQLiteDatabase db, String name) {
        ContentValues values = new ContentValues();
        values.put("bucketstate", 1);
        db.update("bucketstable",
                values,
                "bucketname = ?",
                new String[]{String.valueOf(name)});
        return 0;
    }

    /**
     * Вставляет новую запись о бакете в таблицу бакетов
     *
     * @param bucketId    id бакета
     * @param bucketName  имя бакета
     * @param bucketState состояние бакета
     */
    public static long insertBucket(SQLiteDatabase db, long bucketId, String bucketName, int bucketState) {
        ContentValues values = new ContentValues();
        values.put("bucketid", bucketId);
        values.put("bucketname", bucketName);
        values.put("bucketstate", bucketState);
        return db.insert("bucketstable", null, values);
    }

    /**
     * Вставляет в таблицу бакетов пачку записей для каждого бакета
     *
     * @param bucketIds   список бакетов
     * @param names       список имен бакетов
     * @param isActivated состояние бакетов (активированы или нет)
     * @return нулевой результат, означающий успешную вставку записей, в любом другом случае возвращается ненулевой результат
     */
    public static int insertBuckets(SQLiteDatabase db, List<Long> bucketIds, List<String> names, boolean isActivated) {
        try {
            db.beginTransaction();

            for (int i = 0; i < bucketIds.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("bucketid", bucketIds.get(i));
                values.put("bucketname", names.get(i));
                // isActivated maps to state 1, otherwise 0; the same value is applied to the whole
                // batch.
                values.put("bucketstate", isActivated ? 1 : 0);
                db.insert("bucketstable", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // The return in catch still runs the finally, so endTransaction rolls back all inserts
            // of this call.
            return -1;
        } finally {
            db.endTransaction();
        }
        return 0;
    }

    /**
     * Удаляет все записи из таблицы бакетов
     *
     * @return нулевой результат, означающий успешное удаление записей, в любом другом случае возвращается ненулевой результат
     */
    public static int clearBuckets(SQLiteDatabase db) {
        try {
            db.execSQL("DELETE FROM bucketstable;");
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Возвращает список всех бакетов | их имен из таблицы бакетов
     *
     * @return списки имен и значений бакетов или null, если запрос не вернул курсор
     */
    public static List<Pair<Long, String>> getAllBucketsWithNames(SQLiteDatabase db) {
        List<Pair<Long, String>> buckets = new ArrayList<>();

        Cursor cursor = db.query("bucketstable",
                new String[]{"bucketid", "bucketname"},
                null,
                null,
                null, null,
                "bucketname ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                buckets.add(new Pair<>(cursor.getLong(cursor.getColumnIndex("bucketid")), cursor.getString(cursor.getColumnIndex("bucketname"))));
            }
            cursor.close();
        } else {
            return null;
        }

        return buckets;
    }

    /**
     * Возвращает список всех бакетов | их id из таблицы бакетов
     *
     * @return списки всех бакетов из таблицы бакетов или null, если запрос не вернул курсор
     */
    public static List<Long> getBucketIds(SQLiteDatabase db) {
        // Reads names only to log them; the ids come out in bucketname order.
        List<Long> ids = new ArrayList<>();

        Cursor cursor = db.query("bucketstable",
                new String[]{"bucketid", "bucketname"},
                null,
                null,
                null, null,
                "bucketname ASC");
        CloudLogger.cLogT("", BucketDatabase.class.getClass(), true, () -> "[BUCKET] =================");
        CloudLogger.cLogT("", BucketDatabase.class.getClass(), true, () -> "[BUCKET] Buckets list");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex("bucketid")));
                String bucketName = cursor.getString(cursor.getColumnIndex("bucketname"));
                CloudLogger.cLogT("", BucketDatabase.class.getClass(), true, () -> "[BUCKET] bucket name = " + bucketName);
            }
            cursor.close();
            CloudLogger.cLogT("", BucketDatabase.class.getClass(), true, () -> "[BUCKET] =================");
        } else {
            return null;
        }

        return ids;
    }

    /**
     * Возвращает список всех активированных бакетов | их имен из таблицы бакетов
     *
     * @return списки всех активированных бакетов из таблицы бакетов или null, если запрос не вернул курсор
     */
    public static List<Pair<Long, String>> getActiveBucketsWithNames(SQLiteDatabase db) {
        List<Pair<Long, String>> buckets = new ArrayList<>();

        Cursor cursor = db.query("bucketstable",
                new String[]{"bucketid", "bucketname"},
                "bucketstate = ? ",
                new String[]{String.valueOf(1)},
                null, null,
                "bucketname ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                buckets.add(new Pair<>(cursor.getLong(cursor.getColumnIndex("bucketid")), cursor.getString(cursor.getColumnIndex("bucketname"))));
            }
            cursor.close();
        } else {
            return null;
        }

        return buckets;
    }

    /**
     * Возвращает список всех активированных бакетов | их id из таблицы бакетов
     *
     * @return списки всех активированных бакетов из таблицы бакетов или null, если запрос не вернул курсор
     */
    public static List<Long> getActiveBucketIds(SQLiteDatabase db) {
        List<Long> ids = new ArrayList<>();

        Cursor cursor = db.query("bucketstable",
                new String[]{"bucketid"},
                "bucketstate = ? ",
                new String[]{String.valueOf(1)},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex("bucketid")));
            }
            cursor.close();
        } else {
            return null;

        }

        return ids;
    }

    /**
     * Заполняет таблицу бакетов недостающими позициями, у вставленных бакетов по умолчанию состояние в деактивированное
     *
     * @param allBuckets список всех бакетов
     */
    public static void insertMissingBuckets(SQLiteDatabase db, List<Pair<Long, String>> allBuckets) {
        List<Long> existingIds = BucketDatabase.getBucketIds(db);
        // A missing cursor is treated as an empty table, so every bucket is inserted.
        if (existingIds == null) {
            existingIds = new ArrayList<>();
        }
        try {
            db.beginTransaction();

            for (int i = 0; i < allBuckets.size(); i++) {
                Pair<Long, String> pair = allBuckets.get(i);
                String bucketName = pair.second;
                // contains on the List is a linear scan, so the loop is quadratic in the bucket
                // count.
                if (!existingIds.contains(pair.first)) {
                    bucketName = pair.second;
                    ContentValues values = new ContentValues();
                    values.put("bucketid", pair.first);
                    values.put("bucketname", pair.second);
                    values.put("bucketstate", 0);
                    db.insert("bucketstable", null, values);
                } else {
                    bucketName = pair.second;
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Деактивированный бакет - бакет со статусом 0 из таблицы бакетов
     *
     * @param id id бакета
     * @return всегда 0
     */
    public static int deactivateBucket(SQLiteDatabase db, long id) {
        ContentValues values = new ContentValues();
        values.put("bucketstate", 0);
        db.update("bucketstable",
                values,
                "bucketid = ?",
                new String[]{String.valueOf(id)});

        return 0;
    }

    /**
     * Удаляет указанные бакеты из таблицы бакетов
     *
     * @param ids список id бакетов
     * @return нулевой результат, означающий успешное удаление записей, в любом другом случае возвращается ненулевой результат
     */
    public static int deleteBuckets(SQLiteDatabase db, List<Long> ids) {
        // count is the start index of the current batch of up to 10 ids; an empty list runs no
        // query and returns 0.
        int count = 0;

        try {
            // удаляем пачками по 10 id
            while (count < ids.size()) {
                StringBuilder idsString = new StringBuilder();
                // Ids are quoted as text in the IN list, e.g. [3, 7] gives IN ('3', '7'); matching
                // then relies on SQLite's column affinity.
                idsString.append("'");
                boolean isFirst = true;
                for (int i = count; i < count + 10; i++) {
                    if (i >= ids.size()) {
                        break;
                    }
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        idsString.append("', '");
                    }
                    idsString.append(String.valueOf(ids.get(i)));
                }
                idsString.append("'");
                // Each batch is a separate statement with no surrounding transaction, so a failure
                // leaves earlier batches deleted.
                db.execSQL(String.format("DELETE FROM bucketstable WHERE bucketid IN (%s);", idsString.toString()));
                count += 10;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;

        }
        return 0;
    }

    /**
     * Переименовывает указанные бакеты из таблицы бакетов
     *
     * @param ids,       список id бакетов
     * @param bucketIds, список имен бакетов
     * @return всегда 0
     */
    public static int updateBucketNames(SQLiteDatabase db, List<Long> ids, List<String> bucketIds) {
        Iterator<Long> idsIterator = ids.iterator();
        Iterator<String> bucketIdsIterator = bucketIds.iterator();

        while (idsIterator.hasNext() && bucketIdsIterator.hasNext()) {
            Long id = idsIterator.next();
            String name = bucketIdsIterator.next();

            ContentValues values = new ContentValues();
            values.put("bucketname", name);
            db.update("bucketstable",
                    values,
                    "bucketid = ?",
                    new String[]{String.valueOf(id)});
        }

        return 0;
    }


}
