/*
 * Holds the SQLite schema for long tasks and their progress records, with helpers to create, empty
 * or rebuild both tables on a given database. The column-name constants are what queries elsewhere
 * use, so a renamed column must change both the DDL and any stored data.
 */
package longtask

import android.database.sqlite.SQLiteDatabase

/**
 * Параметры таблиц с данными о длительных задачах и их прогрессе.
 */
object LongTaskSchema {

    /**
     * Deletes every row but keeps the tables; SQLite does not reset AUTOINCREMENT counters on
     * DELETE, so new _id values keep rising.
     */
    fun clearTables(db: SQLiteDatabase) {
        db.execSQL("DELETE FROM $TABLE_LONG_TASK")
        db.execSQL("DELETE FROM $TABLE_PROGRESS")
    }

    /**
     * IF NOT EXISTS makes this safe to call again, but an existing table keeps its old columns
     * even if the definitions below change.
     */
    fun createTables(db: SQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS $TABLE_LONG_TASK (
            $LONG_TASK_ID INTEGER PRIMARY KEY AUTOINCREMENT,
            $LONG_TASK_TASK_ID TEXT NOT NULL,
            $LONG_TASK_COMPONENT_NAME TEXT NOT NULL,
            $LONG_TASK_ARGUMENTS BLOB,
            $LONG_TASK_ARGUMENTS_TYPE TEXT NOT NULL,
            $LONG_TASK_ARGUMENTS_STARTED INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP
        ) """
        )

        db.execSQL(
            """CREATE TABLE IF NOT EXISTS $TABLE_PROGRESS (
            $PROGRESS_ID INTEGER PRIMARY KEY AUTOINCREMENT,
            $PROGRESS_TASK_ID TEXT NOT NULL,
            $PROGRESS_COMPONENT_NAME TEXT NOT NULL,
            $PROGRESS_COMPONENT_MODULE_NAME TEXT,
            $PROGRESS_COLUMN TEXT NOT NULL,
            $PROGRESS_IS_END_STATE INTEGER NOT NULL,
            $PROGRESS_ISSUED INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP
        ) """
        )

        // Only the task table gets an index, on component name; progress rows are not indexed.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS ${TABLE_LONG_TASK}Index0 ON $TABLE_LONG_TASK ($LONG_TASK_COMPONENT_NAME)"
        )
    }

    /**
     * Drops both tables, losing all data, so the current column definitions below are applied from
     * scratch.
     */
    fun recreateTables(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_LONG_TASK")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_PROGRESS")

        createTables(db)
    }

    /**
     * Column names are per table, so both tables can reuse _id and component_name without
     * clashing.
     */
    const val TABLE_LONG_TASK = "long_task_table"
    const val LONG_TASK_ID = "_id"
    const val LONG_TASK_TASK_ID = "task_id"
    const val LONG_TASK_COMPONENT_NAME = "component_name"
    const val LONG_TASK_ARGUMENTS = "argument_part"
    const val LONG_TASK_ARGUMENTS_TYPE = "arguments_type"
    const val LONG_TASK_ARGUMENTS_STARTED = "arguments_started"

    const val TABLE_PROGRESS = "progress_table"
    const val PROGRESS_ID = "_id"
    const val PROGRESS_TASK_ID = "progress_task_id"
    const val PROGRESS_COMPONENT_NAME = "component_name"
    const val PROGRESS_COMPONENT_MODULE_NAME = "progress_component_name"
    const val PROGRESS_COLUMN = "progress_column"
    const val PROGRESS_IS_END_STATE = "progress_end_state"
    const val PROGRESS_ISSUED = "progress_issued"

}
