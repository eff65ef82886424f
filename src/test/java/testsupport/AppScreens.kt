package testsupport

import android.content.Intent
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.SplashActivity
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/** Runs the main looper for [ms] of wall time, so the app's background work can hand its results back. */
fun idleMain(ms: Long) {
    val end = System.nanoTime() + Duration.ofMillis(ms).toNanos()
    while (System.nanoTime() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/**
 * Runs the main looper for [ms] of real time, its clock going no faster than the real one. WorkManager stops a worker that
 * has run 90 minutes by that clock (GreedyScheduler's TimeLimiter), which [idleMain]'s back-to-back turns reach within a
 * second or so: an upload worker stopped after its PUT leaves its row uploading, and its next run PUTs the file again.
 */
fun idleInRealTime(ms: Long) {
    val end = System.nanoTime() + Duration.ofMillis(ms).toNanos()
    while (System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

/** Runs the main looper (advancing its clock) until [done] answers non-null; fails with [what] after [timeout]. */
fun <T : Any> awaitOnMain(what: String, timeout: Duration = Duration.ofSeconds(30), done: () -> T?): T = awaitOnMain(what, timeout, { "" }, done)

/** As [awaitOnMain], its failure adding what [detail] answers then. */
fun <T : Any> awaitOnMain(what: String, timeout: Duration, detail: () -> String, done: () -> T?): T {
    val deadline = System.nanoTime() + timeout.toNanos()
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()?.let { return it }
        check(System.nanoTime() < deadline) { "$what: not within $timeout" + detail() }
        Thread.sleep(20)
    }
}

/** The texts of the TextViews in [view]'s tree; [shownOnly] keeps only those shown with some height. */
fun texts(view: View, shownOnly: Boolean = false): List<String> =
    listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { !shownOnly || view.isShown && view.height > 0 }) +
        ((view as? ViewGroup)?.children?.flatMap { texts(it, shownOnly) }?.toList() ?: emptyList())

/** The intent the launcher's splash opens the main screen with (as AppStartTest's splash). */
fun splashToMainIntent(): Intent {
    while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
    var next: Intent? = null
    val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
    while (next == null || !splash.get().isFinishing) {
        check(System.nanoTime() < deadline) { "the splash hands on to the main screen" }
        idleMain(100)
        next = next ?: shadowOf(splash.get()).nextStartedActivity
    }
    splash.destroy()
    return next.also { assertEquals(MainActivity::class.java.name, it.component?.className) }
}

/** Remote parameters that answer [values] by key (strings and booleans, as flows too); every other key has none. */
class RemoteValues(private val values: Map<String, Any>) : RemoteParamsProvider {
    override fun getChanges() = null
    override fun getString(key: String) = values[key] as? String
    override fun getInt(key: String): Int? = null
    override fun getLong(key: String): Long? = null
    override fun getFloat(key: String): Float? = null
    override fun getBoolean(key: String) = values[key] as? Boolean
    override fun getStringFlow(key: String): Flow<String?> = flowOf(getString(key))
    override fun getIntFlow(key: String): Flow<Int?> = flowOf(null)
    override fun getLongFlow(key: String): Flow<Long?> = flowOf(null)
    override fun getFloatFlow(key: String): Flow<Float?> = flowOf(null)
    override fun getBoolFlow(key: String): Flow<Boolean?> = flowOf(getBoolean(key))
}

private val remoteFactory = RemoteParams::class.java.getDeclaredField("factory").apply { isAccessible = true }
private val remoteDelegates = RemoteParams::class.java.getDeclaredField("delegates").apply { isAccessible = true }

/** The factory the app's remote parameters read from now. */
fun remoteParamsFactory(): Any? = remoteFactory.get(RemoteParams.getInstance())

/** Sets the app's remote parameters to [factory]; their cached per-key readers belong to the factory replaced. */
fun useRemoteParams(factory: Any?) {
    remoteFactory.set(RemoteParams.getInstance(), factory)
    (remoteDelegates.get(RemoteParams.getInstance()) as MutableMap<*, *>).clear()
}

/**
 * Robolectric's application names no process, so WorkManager's in-process scheduler takes this for a secondary process and
 * runs nothing; named as the app's own process, the work enqueued from here on runs as on a device.
 */
fun runWorkInThisProcess() {
    val app = RuntimeEnvironment.getApplication()
    ShadowApplication.setProcessName(app.packageName)
    app.applicationInfo.processName = app.packageName
    WorkManagerImpl.getInstance(app).schedulers.filterIsInstance<GreedyScheduler>().forEach {
        GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, null)
    }
}
