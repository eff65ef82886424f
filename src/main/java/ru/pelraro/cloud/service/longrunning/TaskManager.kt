/*
 * Process-wide coordinator for long-running tasks. It lazily opens a TaskSaver over the tree
 * database, cancels tasks by key and broadcasts each cancelled key to watchers. For each key,
 * cancellation runs in a fixed order: mark it in the saver, emit it on a hot subject, then pass it
 * to TaskManagerWork.remove.
 */
package ru.pelraro.cloud.service.longrunning

import android.content.Context
import androidx.work.WorkManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

class TaskManager private constructor(
    val context: Context
) {
    /**
     * Cached between getSaver calls. resetSaver clears it, so the next getSaver opens the writable
     * database again and builds a new TaskSaver.
     */
    private var saver: TaskSaver? = null
    val log = TaggedLogger("longrunning_manager", true)
    val workManager: WorkManager = WorkManager.getInstance(context)
    private val cancelledSubject = PublishSubject.create<String>()
    val cancelledIds: Observable<String>
        get() = cancelledSubject


    companion object {
        private var instance: TaskManager? = null
        /**
         * The first Context passed creates the instance. Later calls return that instance,
         * whatever context they pass.
         */
        fun getInstance(application: Context): TaskManager = synchronized(this) {
            instance ?: TaskManager(application).apply {  instance = this }
        }
    }

    fun resetSaver() {
        saver = null
    }

    fun getSaver() =
        saver ?: run {
            val database = CloudFilesTreeDatabase.getInstance(context).writableDatabase
            TaskSaver(database).apply { saver = this }
        }

    fun cancelTasksAsync(
        task: Class<out LongRunningTask<*, *>>,
        ids: List<String>
    ): Completable {
        // Nothing runs until the Completable is subscribed, and then cancelTasks runs on the
        // subscriber's thread.
        return Completable.fromAction { cancelTasks(task, ids) }
    }

    private fun cancelTasks(
        task: Class<out LongRunningTask<*, *>>,
        keys: List<String>
    ) {
        log.logDebug("manager canceling $task with $keys")
        keys.forEach {
            getSaver().cancelTask(task, it)
            // Adds a fresh logging subscription on every key that ends after the next emitted
            // id.
            cancelledIds
                .take(1)
                .subscribe { log.logDebug("manager watching test $it") }
            // A PublishSubject delivers only to current subscribers, so a watch subscribed after
            // this line never sees this key.
            cancelledSubject.onNext(it)
            log.logDebug("manager cancel emitted $task with $keys")
            TaskManagerWork.remove(workManager, task, it)
        }
    }

    /**
     * Passes on only cancelled ids contained in ids, so an empty list lets nothing through. This
     * class never completes the subject, so the stream does not end on its own.
     */
    fun watch(ids: List<String>): Observable<String> {
        return cancelledIds
            .doOnNext { log.logDebug("manager watching $it") }
            .doOnComplete { log.logDebug("manager completed") }
            .doOnDispose { log.logDebug("manager disposed") }
            .doOnError { log.logError("manager error", it) }
            .doOnSubscribe { log.logDebug("manager subscribed") }
            .filter {  ids.contains(it).apply {
                log.logDebug("manager watching checking $it result $this")
            } }
    }
}
