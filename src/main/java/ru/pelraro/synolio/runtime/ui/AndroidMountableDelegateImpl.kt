/*
 * Adapts an Android component activity to a mount point: it asks the activity's synolio to mount a
 * named feature, keeps the returned session token, and closes that session on request or when the
 * activity finishes. Runtime work goes through runWithLifecycle, which launches on the lifecycle
 * owner's main-thread scope. It also goes through runWithAnalytics, which reports non-cancellation
 * failures to the session tracker before rethrowing them. The activity is held weakly, so calls
 * made after it is collected find no activity, and the activity property then throws. name,
 * restoredSessionId and token are shared state: the remount paths read them, while closeSession
 * and each finished mount overwrite them.
 */
package ru.pelraro.synolio.runtime.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.e_2
import kotlin.properties.Delegates
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import ru.pelraro.synolio.analytics.SessionInfoTracker
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.noLog
import ru.pelraro.synolio.runtime.AndroidMountable
import ru.pelraro.synolio.runtime.Animation
import ru.pelraro.synolio.runtime.EXTRA_SYNOLIO_DATA
import ru.pelraro.synolio.runtime.awaitSynolio
import ru.pelraro.synolio.runtime.evsanix.DivConfigurationParams
import ru.pelraro.synolio.runtime.evsanix.EvsaNixSupport
import ru.pelraro.synolio.runtime.session.HostSessionToken
import ru.pelraro.synolio.runtime.utils.initSessionInfoTracker
import ru.pelraro.synolio.runtime.utils.activity.BaseActivityLifecycleCallback
import ru.pelraro.synolio.runtime.utils.activity.registerActivityLifecycleCallbacksCompat
import ru.pelraro.synolio.runtime.utils.activity.unregisterActivityLifecycleCallbacksCompat
import ru.pelraro.synolio.utils.invoke

/**
 * onGoBack defaults to finishing the activity; onResult, when set, takes over result delivery in
 * setResult.
 */
internal class AndroidMountableDelegateImpl(
    activityProvider: () -> ComponentActivity,
    private val lifecycleOwnerProvider: () -> LifecycleOwner?,
    private val observableDelegate: Lazy<ObservableMountableDelegate>,
    private val mayRequestMount: () -> Boolean,
    private val mountable: AndroidMountable,
    internal var name: String? = null,
    internal var params: Map<String, String>? = null,
    internal var applySystemInsets: Boolean = false,
    override var onGoBack: () -> Unit = { activityProvider().finish() },
    override var onResult: ((data: String) -> Unit)? = null
) : AndroidMountableDelegate, AndroidMountPoint {

    private var logger: SynolioLogger? = null
    internal var restoredSessionId: String? = null
    internal var token: HostSessionToken? = null
    // Resolved on first use rather than at construction, so the provider is called once and the
    // activity is then held only weakly.
    private val activityRef by lazy { WeakReference(activityProvider()) }

    // Assigning a callback unregisters the previous one and registers the new one, so at most one
    // close-on-death callback is active per delegate; if the activity is already gone, nothing is
    // registered or removed.
    private var closeSessionOnActivityDeathCallback by Delegates.observable<CloseSessionCallback?>(null) { _, old, new ->
        activityRef.get()?.let { activity ->
            old?.run { activity.unregisterActivityLifecycleCallbacksCompat(this) }
            new?.run { activity.registerActivityLifecycleCallbacksCompat(this) }
        }
    }

    // Falls back to the shared tracker when none was set yet
    internal var sessionInfoTracker: SessionInfoTracker? = null
        get() {
            if (field == null) {
                mountable.initSessionInfoTracker()
                field = SynolioSessionInfoTracker.instance
            }
            return field
        }

    // EvsaNix-related section
    internal val evsaNixSupport = EvsaNixSupport(activity, lazy { logger ?: noLog }, { token!! })
    // Reads and writes go straight to the property on evsaNixSupport; this class keeps no copy.
    internal var divConfigurationParams: DivConfigurationParams by evsaNixSupport::divConfigurationParams

    // Clearing restoredSessionId first makes the next requestMount open a new session instead of
    // restoring one; the mountable is detached before the token's session is closed.
    internal fun closeSession() {
        restoredSessionId = null
        token?.run { detachMountable(mountable) }
        token?.closeSession()
        token = null
    }

    override fun <T : SynolioDelegate> delegate(delegateClass: KClass<T>): T? =
        (activityRef.get() as? SynolioDelegateProvider)?.synolioDelegate(delegateClass)

    // With a new point, the old session is closed and name and params are replaced, so the remount
    // starts fresh; with null, it remounts the current name with the stored session id.
    override fun forceRemount(newPoint: Mountable.MountPointParams?) {
        runWithAnalytics {
            newPoint?.let {
                closeSession()
                name = it.name
                params = it.params
            }

            if (mayRequestMount()) {
                requestMount()
            }
        }
    }

    override val activity: ComponentActivity
        get() = checkNotNull(activityRef.get()) {
            "Activity must not be null"
        }

    internal fun getFeatureModuleName(): String {
        // Example: with no token and name "profile" this gives "mountPoint_profile"; a null name
        // gives "mountPoint_null".
        return token?.moduleName ?: "mountPoint_$name"
    }

    // Remounts on each insets change, but only while applySystemInsets is true.
    internal val windowInsetsListener: WindowInsetsListener by lazy {
        WindowInsetsListener {
            if (applySystemInsets) {
                requestMount()
            }
        }
    }

    override fun clearDivVariables() {
        runWithLifecycle {
            evsaNixSupport.clearDivVariables()
        }
    }

    override fun goBack() {
        runWithAnalytics { onGoBack() }
    }

    override fun invalidateSession() {
        runWithAnalytics {
            closeSession()
            if (mayRequestMount()) {
                requestMount()
            }
        }
    }

    override fun invalidateState(data: String?) {
        // Does nothing unless both a name and a restored session id exist; the remount sends only
        // the invalidate-state entry as params, and null data is sent as an empty string.
        name?.also { name ->
            restoredSessionId?.also { sessionId ->
                requestMount(
                    name = name,
                    sessionId = sessionId,
                    params = mapOf("_synolioInvalidateStateData_" to (data ?: "")),
                    applySystemInsets = applySystemInsets
                )
            }
        }
    }

    internal fun runWithLifecycle(block: suspend CoroutineScope.(LifecycleOwner) -> Unit) {
        // The job is cancelled with the owner's lifecycle scope; if no owner is available, the
        // work is dropped and only logged, which is silent while logger is still null.
        lifecycleOwnerProvider()?.also { lifecycleOwner ->
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                runWithAnalytics { block(lifecycleOwner) }
            }
        }
            ?: logger?.e("Cannot find lifecycle owner to run job")
    }

    internal fun requestMount() {
        // Does nothing until a name is set.
        name?.let { requestMount(it, restoredSessionId, params, applySystemInsets) }
    }

    internal fun requestMount(
        name: String,
        sessionId: String?,
        params: Map<String, String>?,
        applySystemInsets: Boolean
    ) {
        runWithLifecycle {
            // The token is replaced even when mounting fails: a missing synolio or a null mount
            // result leaves token and restoredSessionId both null.
            var possiblyNewToken: HostSessionToken? = null
            activityRef.get()?.awaitSynolio()?.also { synolio ->
                synolio.mount(name, mountable, sessionId, params, applySystemInsets)?.also {
                    possiblyNewToken = it
                    logger?.v("Will filled with SID ${it.id}")
                    // Each successful mount swaps in a new close callback bound to its own token,
                    // which drops the callback for the previous token.
                    closeSessionOnActivityDeathCallback = CloseSessionCallback(activity, it)
                }
            }

            token = possiblyNewToken
            restoredSessionId = possiblyNewToken?.id
        }
    }

    // Inline, so a suspending block from a coroutine can run inside it; cancellation passes
    // through untracked, and every failure is rethrown after tracking.
    internal inline fun <T> runWithAnalytics(block: () -> T): T {
        // Taken before the block runs, so the reported module reflects the token as it was when
        // the work started.
        val featureModuleName = getFeatureModuleName()
        return runCatching {
            block()
        }.getOrElse {
            if (it !is CancellationException) {
                sessionInfoTracker?.trackNativeRuntimeError(
                    featureModuleName ?: "unknown_module_id",
                    it.toString()
                )
            }

            throw it
        }
    }

    // BEGIN Android section
    override fun setResult(data: String?) {
        // onResult returns Unit, so when data and onResult are both present the activity result is
        // not set. With data but no onResult, the activity gets RESULT_OK. With null data, it gets
        // RESULT_CANCELED and a null extra.
        data?.let { onResult?.invoke(it) }
            ?: run {
                activity.setResult(
                    if (data != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                    Intent().apply {
                        putExtra(Mountable.EXTRA_SYNOLIO_DATA, data)
                    }
                )
            }
    }

    @e_2
    override fun setWebViewFactory(factory: WebViewFactory) {
        evsaNixSupport.setWebViewFactory(factory)
    }
    // END Android section

    // BEGIN EvsaNix section
    override fun setCustomViewFactories(factories: CustomViewFactories) {
        evsaNixSupport.setCustomViewFactories(factories)
    }

    override fun showEvsaNix(json: String, animation: Animation) {
        observableDelegate().onNewEvsaNixLayout(mountable)
    }
    // END EvsaNix section

    private class CloseSessionCallback(
        activity: Activity,
        private val token: HostSessionToken
    ) : BaseActivityLifecycleCallback() {

        /**
         * Held weakly so the callback does not keep the activity alive.
         */
        private val activityRef = WeakReference(activity)

        override fun onActivityDestroyed(act: Activity) {
            // isFinishing excludes destruction for a configuration change, so the session survives
            // recreation; the callback unregisters itself after the first destroy event it
            // receives, whichever activity that is.
            if (act == activityRef.get() && act.isFinishing) {
                token.closeSession()
            }
            act.unregisterActivityLifecycleCallbacksCompat(this)
        }
    }

    // The logger and tracker are filled in asynchronously, so code running before the activity's
    // synolio is ready sees a null logger and the fallback tracker.
    init {
        // Runs after every property above is initialized; name is read only once awaitSynolio
        // returns, so the logger tags can include a name set after construction.
        runWithLifecycle {
            activityRef.get()?.run {
                val synolio = awaitSynolio()
                logger = synolio.logger(*listOfNotNull("AndroidMountableDelegate", name).toTypedArray())
                sessionInfoTracker = synolio.sessionInfoTracker()
            }
        }
    }
}
