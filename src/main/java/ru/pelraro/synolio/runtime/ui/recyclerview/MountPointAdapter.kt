/*
 * Hosts one EvsaNix mount point in a RecyclerView as a single-item adapter that is also the
 * mountable itself, passing most mount, session and navigation calls to an
 * AndroidMountableDelegateImpl. Content changes never touch the view directly. Data, patches,
 * actions and variables become EvsaNixCommand objects, which are queued after the delegate's
 * configuration is awaited. A notifyItemChanged on position 0 then makes onBindViewHolder drain
 * that queue into the one view holder. Attach and detach callbacks keep a count of attached views,
 * which gates mounting and triggers detaching from the token.
 */
package ru.pelraro.synolio.runtime.ui.recyclerview

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.e_2
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.AndroidMountable
import ru.pelraro.synolio.runtime.Animation
import ru.pelraro.synolio.runtime.awaitSynolio
import ru.pelraro.synolio.runtime.ui.AndroidMountPoint
import ru.pelraro.synolio.runtime.ui.AndroidMountableDelegateImpl
import ru.pelraro.synolio.runtime.ui.AndroidObservableMountable
import ru.pelraro.synolio.runtime.ui.AndroidObservableMountableDelegate
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.SynolioDelegate
import ru.pelraro.synolio.runtime.ui.Mountable
import ru.pelraro.synolio.runtime.ui.MountableEventCallback
import ru.pelraro.synolio.runtime.ui.ObservableMountable
import ru.pelraro.synolio.runtime.ui.WebViewFactory
import ru.pelraro.synolio.utils.invoke

/**
 * The adapter always exposes exactly one row, which holds the whole mount point.
 */
private const val ITEMS_COUNT = 1

/**
 * Every notifyItemChanged targets this position because it is the only row.
 */
private const val MOUNT_POINT_POSITION = 0

internal class MountPointAdapter(
    activity: FragmentActivity,
    name: String,
    params: Map<String, String>? = null,
    applySystemInsets: Boolean = false,
) : RecyclerView.Adapter<MountPointViewHolder>(), AndroidMountPoint, AndroidMountable, AndroidObservableMountable {

    private companion object {
        /**
         * Bundle key under which saveState stores the session id and restoreState reads it back.
         */
        private const val KEY_SESSION_ID = "synolio.mountAdapter.sessionId"
    }

    /**
     * Incremented on attach and decremented on detach; a value above zero means the mount point is
     * on screen.
     */
    private var attachedViewsCount = 0
    private lateinit var logger: SynolioLogger
    private val activityRef = WeakReference(activity)
    private val observableDelegate = lazy { AndroidObservableMountableDelegate() }
    /**
     * mayRequestMount ties mounting to the attach count, so requestMount has effect only while a
     * holder is attached; lifecycleOwnerProvider may return null once the activity is collected,
     * whereas activityProvider throws.
     */
    private val mountableDelegate = AndroidMountableDelegateImpl(
        activityProvider = { this.activity },
        lifecycleOwnerProvider = { activityRef.get() },
        observableDelegate = observableDelegate,
        mayRequestMount = { isAttachedToWindow() },
        mountable = this,
        name = name,
        params = params,
        applySystemInsets = applySystemInsets
    )
    /**
     * Armed by showEvsaNix and consumed by the holder's layout callback, so layouts caused only by
     * patches, actions or variables report nothing.
     */
    private val shouldNotifyOnDivRelayout = AtomicBoolean(false)
    /**
     * FIFO buffer of commands waiting for the next bind; producers are applyCommand and
     * showEvsaNix, the only consumer is onBindViewHolder.
     */
    private var mountPointCommands: Queue<EvsaNixCommand> = LinkedList()

    private var name: String?
        get() = mountableDelegate.name
        set(value) {
            mountableDelegate.name = value
        }

    /**
     * Throws instead of returning null once the weakly held activity has been collected.
     */
    override val activity: FragmentActivity
        get() = activityRef.get() ?: throw IllegalStateException("Activity must not be null")

    override val events: Flow<ObservableMountable.Event>
        get() = observableDelegate().events

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MountPointViewHolder {
        return withTracking {
            MountPointViewHolder(
                parent = parent,
                actionHandler = mountableDelegate.evsaNixSupport.actionHandler,
                onDivLayoutChanged = {
                    if (shouldNotifyOnDivRelayout.getAndSet(false)) {
                        observableDelegate().onEvsaNixLayoutCompleted(this)
                    }
                }
            )
        }
    }

    override fun getItemCount(): Int {
        return ITEMS_COUNT
    }

    override fun onBindViewHolder(holder: MountPointViewHolder, position: Int) = withTracking {
        // Drains every pending command in insertion order, so several notifyItemChanged calls
        // merged into one bind still apply all queued commands; an empty queue makes the bind a
        // no-op.
        var command = mountPointCommands.poll()
        while (command != null) {
            holder.onBind(command)
            command = mountPointCommands.poll()
        }
    }

    override fun onViewAttachedToWindow(holder: MountPointViewHolder) {
        // Counting before requestMount makes isAttachedToWindow true when the delegate checks
        // mayRequestMount.
        attachedViewsCount++
        mountableDelegate.requestMount()
    }

    override fun onViewDetachedFromWindow(holder: MountPointViewHolder) = withTracking {
        attachedViewsCount--
        if (!isAttachedToWindow()) {
            // Runs only when the last attached holder leaves the window; an earlier detach just
            // lowers the count.
            mountableDelegate.token?.detachMountable(this)
        }
    }

    override fun attachMountableEventCallback(cb: MountableEventCallback) {
        // The observable delegate is created lazily, so the first callback registration may
        // instantiate it.
        observableDelegate().attachMountableEventCallback(cb)
    }

    override fun detachMountableEventCallback(cb: MountableEventCallback) {
        observableDelegate().detachMountableEventCallback(cb)
    }

    override fun clearDivVariables() {
        mountableDelegate.clearDivVariables()
    }

    override fun <T : SynolioDelegate> delegate(delegateClass: KClass<T>): T? {
        return mountableDelegate.delegate(delegateClass)
    }

    override fun forceRemount(newPoint: Mountable.MountPointParams?) {
        mountableDelegate.forceRemount(newPoint)
    }

    override fun goBack() {
        mountableDelegate.goBack()
    }

    override fun invalidateSession() {
        mountableDelegate.invalidateSession()
    }

    override fun setCustomViewFactories(factories: CustomViewFactories) {
        mountableDelegate.setCustomViewFactories(factories)
    }

    override fun setResult(data: String?) {
        mountableDelegate.setResult(data)
    }

    @e_2
    override fun setWebViewFactory(factory: WebViewFactory) {
        mountableDelegate.setWebViewFactory(factory)
    }

    override fun setEvsaNixVariable(name: String, value: String) {
        // Goes through the command queue instead of the delegate, so it reaches the holder only
        // after the configuration is ready.
        applyCommand(EvsaNixCommand.SetVariable(name, value))
    }

    override fun showEvsaNix(json: String, animation: Animation) {
        mountableDelegate.showEvsaNix(json, animation)
        // Set before the data is queued so that the next completed EvsaNix layout reports
        // onEvsaNixLayoutCompleted exactly once; getAndSet(false) clears the flag on that first
        // report.
        shouldNotifyOnDivRelayout.set(true)
        // Parsing happens synchronously on the caller, before the lifecycle block; only the
        // command creation is deferred.
        val divData = mountableDelegate.evsaNixSupport.parseToDivData(json)
        // Only animation type 1 carries a transition duration
        val transitionTimestamp =
            animation.duration.takeIf { animation.type == 1 } ?: 0
        // The command is queued only after the EvsaNix configuration has been awaited; applyCommand
        // awaits it as well, so commands queued later stay behind SetData.
        mountableDelegate.runWithLifecycle {
            // With animation type 1 and duration 300, SetData carries 300L; with any other type it
            // carries 0L.
            mountPointCommands.add(
                EvsaNixCommand.SetData(
                    data = divData,
                    configuration = mountableDelegate.evsaNixSupport.configuration.await(),
                    animationDuration = transitionTimestamp.toLong()
                )
            )
            // The Unit payload marks this as a partial update, which lets the default item
            // animator rebind the existing holder rather than animate a replacement.
            notifyItemChanged(MOUNT_POINT_POSITION, Unit)
        }
    }

    override fun applyDivPatch(json: String) {
        // Parsing failures surface here on the caller, before anything is queued.
        val patch = mountableDelegate.evsaNixSupport.parseToDivPatch(json)
        applyCommand(EvsaNixCommand.ApplyPatch(patch))
    }

    override fun handleDivAction(action: String) {
        // Uri.parse does not validate the string, so malformed actions are wrapped as they are and
        // handled by the holder.
        val uri = Uri.parse(action)
        applyCommand(EvsaNixCommand.HandleAction(uri))
    }

    override fun invalidateState(data: String?) {
        mountableDelegate.invalidateState(data)
    }

    override var onGoBack: () -> Unit
        get() = mountableDelegate.onGoBack
        set(value) {
            mountableDelegate.onGoBack = value
        }

    override var onResult: ((String) -> Unit)?
        get() = mountableDelegate.onResult
        set(value) {
            mountableDelegate.onResult = value
        }

    fun saveState(outState: Bundle) {
        // Nothing is written when there is no token or the token has no id yet.
        mountableDelegate.token?.let {
            t ->
            t.id?.also { id -> outState.putString(KEY_SESSION_ID, id) }
        }
    }

    fun restoreState(outState: Bundle?) {
        // A null bundle yields a null id, which clears any previously restored session id on the
        // delegate.
        val restoredSessionId = outState?.getString(KEY_SESSION_ID)
        mountableDelegate.restoredSessionId = restoredSessionId
    }

    private fun isAttachedToWindow() = attachedViewsCount > 0

    /**
     * Awaiting the configuration before queueing keeps commands from reaching the holder before
     * the data it depends on.
     */
    private fun applyCommand(command: EvsaNixCommand) {
        mountableDelegate.runWithLifecycle {
            mountableDelegate.evsaNixSupport.configuration.await()
            mountPointCommands.add(command)
            notifyItemChanged(MOUNT_POINT_POSITION, Unit)
        }
    }

    // Reports failures other than cancellation to the session tracker, then rethrows them
    private inline fun <T> withTracking(block: () -> T): T {
        // Read once, before the block runs, so the tracked name is the one current at entry.
        val moduleName = mountableDelegate.getFeatureModuleName()
        // runCatching catches every Throwable, including Errors, and getOrThrow rethrows the same
        // instance after tracking.
        return kotlin.runCatching {
            block()
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                // When the delegate has no tracker, the failure is only rethrown; a null module
                // name is reported as unknown_module_id.
                mountableDelegate.sessionInfoTracker?.trackNativeRuntimeError(
                    moduleName ?: "unknown_module_id",
                    throwable.toString()
                )
            }
        }.getOrThrow()
    }

    init {
        // Uses the constructor's activity directly, since the weak reference holds the same
        // instance at this point.
        if (applySystemInsets) {
            ViewCompat.setOnApplyWindowInsetsListener(
                activity.window.decorView, mountableDelegate.windowInsetsListener
            )
        }
        mountableDelegate.runWithLifecycle {
            // In the init block, name is the non-null constructor parameter, so the logger always
            // gets both tags; logger stays uninitialized until the lifecycle block runs.
            logger = activity.awaitSynolio().logger(*listOfNotNull("MountpointAdapter", name).toTypedArray())
        }
    }

}
