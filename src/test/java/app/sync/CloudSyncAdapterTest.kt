package app.sync

import android.app.Application
import android.content.SyncResult
import android.os.Bundle
import app.cache3.DownloadCache
import app.files.cache.FilesCacheHelper
import app.files.cache.key.CacheKey
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.DirsProviderEntryPoint
import ru.pelraro.cloud.utils.DirsProviderImpl
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.cache.filecache.db.CacheFileProvider
import team.vk.cloud.core.arch.provider.Provider

/**
 * The periodic sync (FileSyncService's adapter) clears from the files cache, rows and files, what was not read for a
 * month, and keeps what was read since and what is kept for offline access.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = CloudSyncAdapterTest.App::class)
class CloudSyncAdapterTest {

    /** The app's directories as its graph gives them. */
    class App : Application(), GeneratedComponentManagerHolder {
        private val component = object : GeneratedComponent, DirsProviderEntryPoint {
            override fun dirsProvider(): DirsProvider = DirsProviderImpl(this@App, Provider { Preferences.getInstance() })
        }

        override fun componentManager(): GeneratedComponentManager<*> = this

        override fun generatedComponent(): Any = component

        override fun onCreate() {
            super.onCreate()
            Preferences.getInstance().init(this)
        }
    }

    /** The files cache helper keeps its first context process-wide: this test opens its own, and leaves it to no other. */
    @Before
    @After
    fun forgetCacheDb() = FilesCacheHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Test
    fun syncDropsFilesUnreadForAMonth() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(CacheFileProvider::class.java).create("ru.pelraro.cloud.filescache")
        val cache = DownloadCache.getInstance()
        val dir = cache.getDownloadDir(false, DirsProviderImpl(app, Provider { Preferences.getInstance() }))
        fun cached(sha1: String, daysAgo: Long, offline: Boolean = false): File {
            cache.insert2(app, CacheKey("f", 1L, sha1).apply {
                readDate = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo))
                isOfflineAccess = offline
            })
            return File(dir, FileUtils.buildShardedPath(sha1)).apply { parentFile!!.mkdirs(); writeText("x") }
        }
        TrialManager.markTrialSynced() // the trial step of the sync has run lately, so this sync skips it
        val old = cached("aaaa01", 40)
        val recent = cached("bbbb02", 2)
        val offline = cached("cccc03", 40, offline = true)

        CloudSyncAdapter(app, true).onPerformSync(null, Bundle(), "ru.pelraro.cloud.filescache", null, SyncResult())

        assertEquals(listOf(false, true, true), listOf(old, recent, offline).map { it.exists() })
        assertEquals(listOf(null, "bbbb02", "cccc03"), listOf("aaaa01", "bbbb02", "cccc03").map { cache.findInfo(app, it)?.sha1 })
    }
}
