/*
 * Fills the media buckets table off the caller's thread. init launches one coroutine in the
 * supplied scope on ioDispatcher, which defaults to Dispatchers.IO. That coroutine opens the
 * writable tree database and inserts the media bucket pairs read from the device that the table
 * lacks.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.cloud.models.treedb.BucketDatabase
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.utils.FileUtils

/**
 * Initialisation of media buckets table
 */
class BucketsTableInitializerLegacy(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Returns the launched Job, so a caller can join or cancel it. The coroutine's lifetime
     * follows coroutineScope, not this object.
     */
    fun init(): Job =
        coroutineScope.launch(ioDispatcher) {
            BucketDatabase.insertMissingBuckets(
                CloudFilesTreeDatabase.getInstance(context).writableDatabase,
                FileUtils.getMediaBucketPairs(context)
            )
        }
}
