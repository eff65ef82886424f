package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import ru.pelraro.cloud.utils.DirsProviderImpl
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Deletes cached thumbnails not touched for a month, at most once a day, on a background thread.
 */
object ThumbnailsCleanupTask {
    private val MAX_AGE_MS = TimeUnit.DAYS.toMillis(30)
    private val INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    private const val PREFS = "thumbnails_cleanup"
    private const val KEY_LAST_RUN = "last_run"

    @JvmStatic
    fun schedule(context: Context) {
        val appContext = context.applicationContext
        val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        if (now - prefs.getLong(KEY_LAST_RUN, 0L) < INTERVAL_MS) return
        prefs.edit().putLong(KEY_LAST_RUN, now).apply()
        thread(name = "ThumbnailsCleanup", isDaemon = true) {
            DirsProviderImpl(appContext, Provider { Preferences.getInstance() }).thumbnailDir?.let { cleanup(it, now - MAX_AGE_MS) }
        }
    }

    private fun cleanup(dir: File, olderThan: Long) {
        dir.walkBottomUp().filter { it.isFile && it.lastModified() < olderThan }.forEach { it.delete() }
    }
}
