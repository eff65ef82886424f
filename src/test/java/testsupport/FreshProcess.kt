package testsupport

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import app.files.cache.FilesCacheHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.google.firebase.FirebaseApp
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.AbstractQueuedSynchronizer
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.interactors.InteractorProvider
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.stories.data.db.StoriesDB
import ru.pelraro.cloud.stories.di.StoriesInjector
import ru.pelraro.cloud.ui.base.PresenterInjector
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.uploader.CloudUploader
import ru.pelraro.network.NetworkCallbackStateProvider
import ru.pelraro.network.NetworkSnapshot
import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import stories.StoriesFeature
import vk.team.cloud.download.locator.DownloaderLocator

/**
 * Leaves the process-wide state of the app's start-up as a new process has it, so that the next application
 * Robolectric creates in this JVM starts as the app does on a device. AppStartTestApplication calls it first thing;
 * a test whose application it is calls it again when it ends (@After), so that the next class, which may create no
 * such application, finds no listener or start-up of it left; a test that publishes on the app's bus without such an
 * application calls it before (@Before).
 *
 * An earlier application of the same JVM leaves behind:
 * - its start-up, maybe still running (ended here), and its service event listener on the static event bus
 *   (EventbusListeners.kt), which would run the events later tests publish, and the bus's subscribers it left
 *   busy, lagging behind the events it holds (releaseBusFromLaggingSubscribers);
 * - androidx.startup's initializer, which then skips the manifest's initializers (PreferencesInitializer,
 *   RepositoryInjectionInitializer, CustomWorkManagerInitializer) for the new application: its start-up block dies on
 *   its second step ("appContext" null in Preferences) and never fills the application's locator (MainActivity:
 *   "cant find locatable RemoteParamsLoader"); with it WorkManager, bound to the earlier application;
 * - the default FirebaseApp, made on the earlier application's context (made by a test without the manifest, it lacks
 *   the messaging component, and the start-up dies making its event listener);
 * - Fresco's image pipeline (ImagePipelineFactory keeps the first pipeline it makes in a static that a new
 *   Fresco.initialize does not replace: its disk caches in the earlier application's directory, its network fetcher),
 *   so the viewer, which looks up thumbnails in the new application's disk cache, found none the grid had loaded;
 * - the open start-up latch: AppInitHelper.awaitInit answers at once, before this start-up ended;
 * - the start-up steps that refuse a second start: CloudUploader, NetworkStateReceiver, CloudSdk, and the gallery
 *   snapshot (GallerySnapshot.init), whose updates would run in the earlier application's ended scope, and the
 *   stories feature (StoriesFeature.init keeps the first application's stories host, StoriesInjector its API client
 *   over that host, StoriesDB that application's database);
 * - the files database (CloudFilesTreeDatabase keeps one per e-mail, and every test signs in as the same user) on the
 *   earlier application's data directory, with the rows that test left, and the view models' factory
 *   (AndroidViewModelFactory.getInstance keeps the first application of the JVM and hands it to every AndroidViewModel,
 *   e.g. the splash's DataBaseViewModel, which opens the files database there again);
 * - the file cache's database (FilesCacheHelper, one for the process), with the rows of the files that application
 *   downloaded into its own data directory: a later download of the same file took the row's progress as what it had
 *   on disk, asked for the bytes past the end and handed on an empty file;
 * - its activities, which AppCompat keeps to apply a night-mode change to (the next start-up's theme would recreate
 *   them), and the night mode it set;
 * - its uncaught-exception handlers (removeApplicationCrashHandlers);
 * - Compose's main-thread dispatcher, maybe waiting for a message the main looper's reset dropped
 *   (reviveComposeMainDispatcher).
 */
fun startAsFreshProcess() {
    // First, so that what the ending start-up throws is not held up; again at the end, for the handlers it installed meanwhile.
    removeApplicationCrashHandlers()
    reviveComposeMainDispatcher()
    endEarlierApplication()
    stopEventbusListeners()
    releaseBusFromLaggingSubscribers()
    releaseEarlierApplication()
    AppInitializer::class.java.staticField("sInstance").set(null, null)
    WorkManagerImpl::class.java.staticField("sDelegatedInstance").set(null, null)
    WorkManagerImpl::class.java.staticField("sDefaultInstance").set(null, null)
    FirebaseApp.clearInstancesForTest()
    Fresco.shutDown()
    ImagePipelineFactory::class.java.staticField("sImagePipeline").set(null, null)
    closeStartUpLatch()
    listOf("parameters", "retrofit").forEach { CloudUploader::class.java.staticField(it).set(null, null) }
    NetworkStateReceiver::class.java.staticField("started").set(null, false)
    NetworkCallbackStateProvider::class.java.staticField("registered").set(null, false)
    (NetworkCallbackStateProvider.networkStateFlow as MutableStateFlow).value = NetworkSnapshot.NONE
    listOf("userCloudSdk", "appContext", "initParams").forEach { CloudSdk::class.java.staticField(it).set(null, null) }
    GallerySnapshot.instance = null
    listOf("api", "dependencies").forEach { StoriesFeature::class.java.staticField(it).set(null, null) }
    StoriesInjector.clear()
    StoriesDB::class.java.staticField("instance").set(null, null)
    listOf("instance", "userEmail").forEach { CloudFilesTreeDatabase::class.java.staticField(it).set(null, null) }
    FilesCacheHelper::class.java.staticField("instance").set(null, null)
    ViewModelProvider.AndroidViewModelFactory::class.java.staticField("_instance").set(null, null)
    (AppCompatDelegate::class.java.staticField("sActivityDelegates").get(null) as MutableCollection<*>).clear()
    AppCompatDelegate::class.java.staticField("sDefaultNightMode").set(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    removeApplicationCrashHandlers()
}

/**
 * The earlier application's process ends: its start-up, which may still run (a test that does not wait for it, or
 * one that made the manifest's application without meaning to), stops before the next application starts.
 */
private fun endEarlierApplication() {
    val job = runCatching { CloudBaseApplication.instance.applicationScope }.getOrNull()?.coroutineContext?.job ?: return
    job.cancel()
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!job.isCompleted && System.nanoTime() < deadline) Thread.sleep(10)
}

/**
 * The uncaught-exception handlers an application installs as the default (its crash monitors, the metrics tracker's,
 * the superapp kit's, Crashlytics'), each handing on to the default before it, are taken off again, down to the first
 * handler that is none of them (a test's own recorder stays). Left there, the JVM's default would chain every earlier
 * application's handlers, and Crashlytics' holds each uncaught exception for seconds: an ending start-up's exceptions
 * (the session store a test dropped) held up the next application's start.
 */
private fun removeApplicationCrashHandlers() {
    var handler = Thread.getDefaultUncaughtExceptionHandler()
    while (handler != null) {
        val current: Thread.UncaughtExceptionHandler = handler
        if (APPLICATION_CRASH_HANDLERS.none { current.javaClass.name.startsWith(it) }) break
        val previous = generateSequence<Class<*>>(current.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .firstOrNull { !Modifier.isStatic(it.modifiers) && it.type == Thread.UncaughtExceptionHandler::class.java } ?: break
        handler = previous.apply { isAccessible = true }.get(current) as Thread.UncaughtExceptionHandler?
    }
    Thread.setDefaultUncaughtExceptionHandler(handler)
}

/** The class-name prefixes of the uncaught-exception handlers the application's start-up installs. */
private val APPLICATION_CRASH_HANDLERS = listOf("app.crash.", "crash.CrashHandler", "ru.pelraro.appmetricstracker.", "com.google.firebase.crashlytics.")

/**
 * Compose's main-thread dispatcher (AndroidUiDispatcher.Main, one for the JVM) runs its work from a message it posts to
 * the main looper, and posts no other while that one is pending. A test that ends with the message queued loses it when
 * Robolectric empties the main looper for the next test: the dispatcher then waits for it for good, and no later Compose
 * screen recomposes on a change of state (a dialog's button stays disabled, a loaded list never shows). Its pending
 * flags are cleared, so that its next dispatch posts again and runs what waited.
 */
private fun reviveComposeMainDispatcher() {
    val main = AndroidUiDispatcher::class.java.staticField("Main\$delegate").get(null) as Lazy<*>
    if (!main.isInitialized()) return
    val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    synchronized(field("lock").get(dispatcher)) {
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { field(it).setBoolean(dispatcher, false) }
    }
}

/**
 * What an earlier application left running or registered in the JVM's static state, which holds it (and all it made:
 * its OkHttp clients, databases, screens) for the rest of the JVM: each application start adds its own, as a process
 * has one application. Ended as the process's end ends them: the bus subscribers its start-up left (promo images,
 * notification centers: their coroutines are cancelled), its endless GlobalScope loops waiting in a delay (the upload
 * analytics' flush), its ANR watchdog threads, its observers of the process lifecycle and of the download queue's
 * database (a static of DownloaderLocator, which every start adds a queue observer to), its presenters, its profile
 * remote config (RemoteConfig's instance, reading its accounts through that application), its long-running task
 * manager (TaskManager's instance, made by a log-out or a download: a later test's download task, a file saved to the
 * device, would be enqueued on its ended WorkManager and never run), and Compose's animation-scale flows kept per context.
 */
private fun releaseEarlierApplication() {
    appEventSubscribers().forEach { it.context[Job]?.cancel() }
    cancelDelayedCoroutines()
    Thread.getAllStackTraces().keys.filter { it.javaClass.name == ANR_WATCHDOG }.forEach { it.interrupt() }
    val process = ProcessLifecycleOwner.get().lifecycle
    val processObservers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(process)
    repeat(processObservers.javaClass.getMethod("size").invoke(processObservers) as Int) {
        process.removeObserver((processObservers.javaClass.getMethod("first").invoke(processObservers) as Map.Entry<*, *>).key as LifecycleObserver)
    }
    val database = DownloaderLocator::class.java.staticField("database\$delegate").get(null) as Lazy<*>
    if (database.isInitialized()) {
        val tracker = (database.value as RoomDatabase).invalidationTracker
        @Suppress("UNCHECKED_CAST")
        val observers = InvalidationTracker::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(tracker) as Map<InvalidationTracker.Observer, *>
        synchronized(tracker) { observers.keys.toList() }.forEach(tracker::removeObserver)
    }
    PresenterInjector::class.java.staticField("instance").set(null, null)
    TaskManager::class.java.staticField("instance").set(null, null)
    listOf(RepositoryInjection::class.java, InteractorProvider::class.java).forEach { locator ->
        locator.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) && !Context::class.java.isAssignableFrom(it.type) }
            .forEach { it.apply { isAccessible = true }.set(null, null) }
    }
    SynolioSessionInfoTracker::class.java.staticField("instance").set(null, null)
    RemoteConfig::class.java.staticField("instance").set(null, null)
    (Class.forName("androidx.compose.ui.platform.WindowRecomposer_androidKt").staticField("animationScale").get(null) as MutableMap<*, *>).clear()
}

private const val ANR_WATCHDOG = "ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrWatchdog"

/**
 * The coroutines waiting in a delay on kotlinx's shared timer thread (DefaultExecutor) are cancelled: between two
 * applications no code of a test runs, so they are the earlier application's (endless loops in GlobalScope).
 */
private fun cancelDelayedCoroutines() {
    fun Any.field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }.get(this)
    val executor = Class.forName("kotlinx.coroutines.DefaultExecutor").getField("INSTANCE").get(null)
    val base = Class.forName("kotlinx.coroutines.EventLoopImplBase")
    val queue = executor.field(base, "_delayed\$volatile") ?: return
    val heap = Class.forName("kotlinx.coroutines.internal.ThreadSafeHeap")
    val tasks = synchronized(queue) { (queue.field(heap, "a") as Array<*>?)?.filterNotNull().orEmpty() }
    val resume = Class.forName("kotlinx.coroutines.EventLoopImplBase\$DelayedResumeTask")
    tasks.filter { resume.isInstance(it) }.forEach { (it.field(resume, "cont") as Continuation<*>).context[Job]?.cancel() }
}

private fun Class<*>.staticField(name: String): Field = getDeclaredField(name).apply { isAccessible = true }

/**
 * The start-up latch (AppInitHelper.initLatch) is closed again: it is a static final, which compiled code holds as a
 * constant, so a new latch put in its place is not seen; the count of the same latch is set back to one.
 */
private fun closeStartUpLatch() {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val type = unsafe.javaClass
    fun offset(owner: Class<*>, name: String) = type.getMethod("objectFieldOffset", Field::class.java).invoke(unsafe, owner.getDeclaredField(name)) as Long
    val latch = AppInitHelper::class.java.staticField("initLatch").get(null)
    val sync = type.getMethod("getObject", Any::class.java, java.lang.Long.TYPE).invoke(unsafe, latch, offset(CountDownLatch::class.java, "sync"))
    type.getMethod("putIntVolatile", Any::class.java, java.lang.Long.TYPE, Integer.TYPE)
        .invoke(unsafe, sync, offset(AbstractQueuedSynchronizer::class.java, "state"), 1)
}
