/*
 * Stores the arguments and progress of long-running tasks in two SQLite tables and rebuilds tasks
 * from them. saveArguments writes one long_task_table row per serialized argument part, and
 * restoreTask reads those rows back. It then creates the task through its class's first
 * constructor and the arguments through a static deserialize method, both found by reflection.
 * Progress lives in progress_table: reportProgress updates the task's open rows (end state 0) or
 * inserts one, and cancelTask and finishTask close them. Every class lookup goes through the id
 * map held in the companion object.
 */
package ru.pelraro.cloud.service.longrunning

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Modifier
import java.sql.SQLException
import java.util.Date
import longtask.LongTaskContract
import longtask.TaskSerializer
import longtask.TaskPayload
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

/**
 * saves task properties into database
 * */
@SuppressLint("Recycle")
class TaskSaver constructor(private val db: SQLiteDatabase) {

    private val logger = TaggedLogger("longrunning_saved", true)

    /**
     * Result of restoreTask; started is the arguments_started value of the first row of the task's
     * arguments.
     */
    data class RestoredTask(
        val arguments: TaskSerializer,
        val task: LongRunningTask<in TaskSerializer, out ProgressEvent>,
        val started: Long
    )

    @SuppressLint("Recycle")
    fun restoreTask(taskId: String): RestoredTask? {

        // Each part row repeats the type, component and start values, so reading the first row of
        // this cursor is enough. When no part data is found, the block yields null and the elvis
        // returns null from restoreTask.
        val restoreContainer = db.query("long_task_table",
            arrayOf("arguments_type", "component_name", "arguments_started"), "task_id = ?",
            arrayOf(taskId), null, null, null).use { cursor ->
            val argumentParts: List<String> = try {
                // Parts are collected in cursor order until readArgumentPart returns null at the
                // end of the cursor.
                db.query("long_task_table",
                    arrayOf("argument_part"), "task_id = ?", arrayOf(taskId), null, null, null)
                    .use { cursor -> generateSequence { readArgumentPart(cursor) }.toList() }
            } catch (e: SQLiteBlobTooBigException) {
                logger.logError("argumentPart is too big", e)
                listOf(readArguments(taskId))
            }
            TaskPayload(taskId, argumentParts).takeIf { it.data.isNotEmpty() }?.let {
                cursor.moveToFirst()
                val (type, restore) = cursor.getString(cursor.getColumnIndex("arguments_type")) to
                        cursor.getString(cursor.getColumnIndex("component_name"))
                val started = cursor.getLong(cursor.getColumnIndex("arguments_started"))
                RestoreContainer(it, type, restore, started)
            }
        } ?: return null
        val clazz = findClass(restoreContainer.argumentsType)
        val restoreClazz = findClass(restoreContainer.restoreId).constructors.first()
        // The component's first constructor is called with taskId as its only argument, so that
        // constructor must accept a single String.
        val task = restoreClazz.newInstance(taskId) as LongRunningTask<in TaskSerializer, out ProgressEvent>
        // Class.methods yields public methods only. The first static one named deserialize gets
        // the payload; if none exists, a RuntimeException is thrown.
        val deserialized =
            clazz.methods.filter { it.modifiers and Modifier.STATIC > 0 }.firstOrNull {
                    it.name == "deserialize" }
                .requireOrThrow { missingArgumentsDeserializerError(clazz) }
                .invoke(null, restoreContainer.saver) as TaskSerializer
        return RestoredTask(deserialized, task, restoreContainer.started)
    }

    /**
     * Returning null at the end of the cursor is what stops generateSequence.
     */
    private fun readArgumentPart(cursor: Cursor): String? {
        return if (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("argument_part"))
        } else null
    }

    /**
     * Throws IllegalStateException when the task has no row. Otherwise it reads argument_part in
     * chunks of at most 1,000,000 characters and concatenates them.
     */
    private fun readArguments(taskId: String): String {
        var newArgument = ""
        var argumentLen = 0
        db.rawQuery("SELECT length(argument_part) FROM long_task_table WHERE task_id = ?", arrayOf(taskId)).apply {
            if (moveToNext()) {
                argumentLen = getInt(0)
            } else {
                logger.logDebug("can't read data from column argument_part in long_task_table")
                throw IllegalStateException("can't read data from column argument_part in long_task_table")
            }
        }.close()
        var step = 0
        var offset = 0
        while (argumentLen > 0) {
            offset = argumentLen
            val maxOffset = 1000000
            offset = if (offset > maxOffset) maxOffset else offset
            // SQL substr is 1-based. For a length of 2,500,000 the calls are (1, 1000000),
            // (1000001, 1000000) and (2000001, 500000), after which argumentLen reaches 0.
            val start = (maxOffset * step + 1)
            db.rawQuery("SELECT substr(argument_part, $start, $offset) FROM long_task_table WHERE task_id = ?", arrayOf(taskId)).use {
                it.moveToNext()
                newArgument += it.getString(0)
            }
            argumentLen -= offset
            step++
        }
        return newArgument
    }

    /**
     * Returns the receiver when it is non-null; otherwise it builds the throwable only then and
     * throws it.
     */
    fun <T> T?.requireOrThrow(exception: () -> Throwable): T = this ?: throw exception()

    private fun missingArgumentsDeserializerError(clazz: Class<*>)
            = RuntimeException("can't fin deserializer for ${clazz.name}")

    private fun missingDeserializerError(clazz: Class<*>)
            = RuntimeException("can't find deserializer for component $clazz")

    /**
     * progress is null only for records read as CANCELED.
     */
    data class ProgressRecord<P : ProgressEvent>(
        val progress: P?, val status: Status, val taskId: String?
    )

    enum class Status {
        ENDED, CANCELED, RUNNING
    }

    @SuppressLint("Recycle")
    fun loadProgressRecords(
        clazz: Class<out LongRunningTask<*, *>>,
        taskId: String?,
        allowEnded: Boolean,
        after: Long?
    ): List<ProgressRecord<*>> {
        // The conditions and whereParams must stay in the same order. For example, taskId "t1",
        // after null and allowEnded false give "component_name = ? AND progress_task_id = ? AND
        // progress_end_state != ?" with [componentId, "t1", "1"].
        val queries = listOfNotNull(
            "component_name = ?",
            taskId?.let { "progress_task_id = ?" },
            after?.let { "progress_issued > ?" },
            (!allowEnded).valueIf("progress_end_state != ?")).joinToString(" AND ")

        val whereParams = mutableListOf<String>().apply {
            findId(clazz).let(::add)
            taskId?.let(::add)
            after?.toString()?.let(::add)
            // Only end state 1 is excluded, so rows that finishTask marks as failed (0) are still
            // returned.
            if (!allowEnded) add("1")
        }

        return db.query("progress_table", arrayOf(
            "progress_component_name", "progress_column", "progress_task_id", "progress_end_state"),
            queries,
            whereParams.toTypedArray(),
            null, null, null)
            .use {cursor ->
                generateSequence { cursor.readProgress() }.toList()
        }
    }

    /**
     * Yields el when the receiver is true and null otherwise, which listOfNotNull then drops.
     */
    private inline fun <T> Boolean.valueIf(el: T): T? = el.takeIf { this }

    private fun Cursor.readProgress(): ProgressRecord<ProgressEvent>? {
        return if (moveToNext()) {
            val clazzId = getString(getColumnIndex("progress_component_name"))
            val serialized = getString(getColumnIndex("progress_column"))
            val taskId = getString(getColumnIndex("progress_task_id"))
            // The literal "canceled" in progress_column needs no deserializer and becomes a
            // CANCELED record.
            if (serialized == "canceled") {
                ProgressRecord(null, Status.CANCELED, taskId)
            } else {
                val events = findClass(clazzId)
                // Any end state above 0 reads as ENDED, and 0 reads as RUNNING.
                val ended = getInt(getColumnIndex("progress_end_state")) > 0
                logger.logDebug("not ended $serialized")
                val deserializer = events.methods
                    .filter { it.modifiers and Modifier.STATIC > 0 }.firstOrNull {
                    it.name == "deserialize" }
                    .requireOrThrow { missingDeserializerError(events) }
                val progress = deserializer.invoke(null, serialized) as ProgressEvent
                val status = if (ended) Status.ENDED else Status.RUNNING
                ProgressRecord(progress, status, taskId)
            }
        } else null
    }

    /**
     * Deletes the argument rows first. The Canceled report in finally runs even if the delete
     * throws.
     */
    fun cancelTask(task: Class<out LongRunningTask<*, *>>, taskId: String) {
        try {
            deleteTask(db, taskId)
            logger.logDebug("task deleted $task with $taskId")
        } finally {
            try {
                reportProgress(task, taskId, ProgressEvent.Canceled, Date().time)
            } catch (e: AlreadyCanceledException) {
                logger.logDebug("task deleted already canceled $task with $taskId")
            }
            logger.logDebug("cancel reported $task with $taskId")
        }
    }

    class AlreadyCanceledException : Exception()

    /**
     * Returns the number of deleted argument rows. The finally block then sets the end state of
     * every progress row of the task, whatever its current state. A failed task gets 0, which
     * readProgress reports as RUNNING.
     */
    fun finishTask(taskId: String, failed: Boolean): Int {
        return try {
            deleteTask(db, taskId)
        } finally {
            val values = ContentValues().apply {
                put("progress_end_state", if (failed) 0 else 1)
            }
            db.update("progress_table", values,
                "progress_task_id = ?", arrayOf(taskId))
        }
    }

    private fun deleteTask(db: SQLiteDatabase, id: String)
            = db.delete("long_task_table", "task_id = ?", arrayOf(id))

    /**
     * Removes the saved rows of the task; its progress records stay.
     */
    fun delete(task: Class<out LongRunningTask<*, *>>, taskId: String): Int {
        logger.logDebug("task rows deleted ${task.name} with $taskId")
        return deleteTask(db, taskId)
    }

    @SuppressLint("Recycle")
    fun listTaskIds(): List<String> {
        val where = null
        val params: Array<String>? = null
        // Grouping by task_id returns each task once, even though it has one row per argument
        // part.
        return db.query("long_task_table", arrayOf("task_id", "component_name"),
            where, params, "task_id", null, null).use {
                cursor ->
            generateSequence { cursor.readTaskId() }.toList()
        }
    }

    private fun Cursor.readTaskId(): String? {
        return if (moveToNext()) {
            getString(getColumnIndex("task_id"))
        } else null
    }

    @Suppress("UNCHECKED_CAST")
    fun reportProgress(taskComponent: Class<out LongRunningTask<*, *>>,
        taskId: String, progress: ProgressEvent, taskStarted: Long) {
        val joined = progress.serialize()
        val component = findId(taskComponent)
        val event = findId(progress.javaClass)
        val values = ContentValues().apply {
            put("component_name", component)
            put("progress_task_id", taskId)
            put("progress_component_name", event)
            put("progress_column", joined)
            put("progress_end_state", 0)
        }
        with(db) {
            beginTransaction()
            try {
                // LongTaskContract progress skips the cancel check. It also gets progress_issued
                // set before saveProgress, so updates of it refresh the issued time.
                if(progress is LongTaskContract) {
                    values.put("progress_issued", Date().time)
                    saveProgress(values, taskId, progress)
                } else {
                    // Counts open "canceled" rows of this task issued at or after taskStarted, so
                    // a cancel from an earlier run does not block a new one.
                    val progressRecord = query("progress_table", arrayOf("progress_task_id"),
                        "progress_task_id = ? and progress_column = ? " +
                                "and progress_end_state = ? and progress_issued >= ?", arrayOf(taskId, "canceled", "0", taskStarted.toString()),
                        null, null, null).use { it.count }
                        logger.logDebug("saver try to save ${findId(taskComponent)} join: ${taskId} ${progress.javaClass.simpleName}")
                    if(progressRecord > 0) {
                        logger.logDebug("saver cant report for canceled ${findId(taskComponent)}\n" +
                                "                        join: ${taskId} ${progress.javaClass.simpleName}")
                        // Leaving the block without setTransactionSuccessful makes endTransaction
                        // roll back, so nothing is written.
                        throw AlreadyCanceledException()
                    } else {
                        saveProgress(values, taskId, progress)
                    }
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Rewrites every open (end state 0) progress row of the task and returns how many changed.
     */
    private fun SQLiteDatabase.updateProgress(values: ContentValues, taskId: String): Int {
        return update("progress_table", values,
            "progress_task_id = ? and progress_end_state = ?",
            arrayOf(taskId, "0"))
    }

    /**
     * Tries an update first and inserts only when no open row exists. progress_issued is added
     * only on the insert path, so an update keeps the earlier issued time unless the caller set
     * it.
     */
    private fun saveProgress(values: ContentValues, taskId: String, progress: ProgressEvent) {
        val changed = db.updateProgress(values, taskId)
        if(changed > 0) {
            logger.logDebug("saver update: $taskId ${progress.javaClass.simpleName}")
        }
        if(changed <= 0) {
            logger.logDebug("saver insert new: $taskId ${progress.javaClass.simpleName}")
            values.put("progress_issued", Date().time)
            db.insertProgress(values, progress)
        }
    }

    private fun SQLiteDatabase.insertProgress( values: ContentValues,progress: ProgressEvent) {
        val result = insert("progress_table", null, values)
        // SQLiteDatabase.insert returns -1 on failure, and that is turned into an exception here.
        if (result == -1L) {
            throw SQLException("can't report $progress")
        }
    }

    /**
     * Data read by the first query of restoreTask. restoreId is the registry id of the task class
     * to construct.
     */
    private data class RestoreContainer(
        val saver: TaskPayload,
        val argumentsType: String,
        val restoreId: String,
        val started: Long)


    /** save arguments.
     * @throws SQLException insert statement is failed.
     **/
    fun saveArguments(
        task: Class<out LongRunningTask<*, *>>,
        id: String,
        arguments: TaskSerializer,
        started: Long? = null
    ){
        /**
         * Runs in one transaction, so a failed insert also undoes the delete of the previous
         * parts.
         */
        with(db) {
            beginTransaction()
            try {
                val component = findId(task)
                val why = arguments.serialize()
                // Delete all parts if exist.
                deleteTask(this, id)

                why.forEach { part ->
                    val values = ContentValues().apply {
                        put("component_name", component)
                        put("task_id", id)
                        put("argument_part", part)
                        put("arguments_type", findId(arguments.javaClass))
                        // When started is null, the time is taken per row, so the parts of one
                        // save can hold slightly different values. restoreTask uses the first row.
                        put("arguments_started", started ?: Date().time)
                    }
                    val result = insert("long_task_table", null, values)
                    // insert returns the new row id, and a value of 0 or below is treated as a
                    // failure.
                    if (result <= 0)
                        throw SQLException("can't insert data for $component $part")
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    companion object {
        /**
         * Built once when the companion is initialized. Its classes map is the only source for
         * both findClass and findId.
         */
        private val componentTable = TaskClassRegistry().apply {
            register()
        }

        fun findClass(id: String): Class<*> {
            return componentTable.classes[id]
                ?: throw RuntimeException("can't find class by id $id")
        }

        fun findId(clazz: Class<*>): String {
            // Linear search over the map comparing exact classes, so a subclass of a registered
            // class is not found.
            return componentTable.classes.entries.find { it.value == clazz }?.key
                ?: throw RuntimeException("can't find $clazz. Have you marked it with annotation?")
        }
    }
}
