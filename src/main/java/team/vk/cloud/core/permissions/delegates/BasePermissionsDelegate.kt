/*
 * Runs runtime permission requests for a permission list supplied by subclasses and hands the
 * resulting PermissionState list to a one-shot listener. attach must be called first. The
 * lifecycle's onCreate then registers two launchers: one for the system permission dialog and one
 * for the app settings screen. request either launches the dialog directly or, with
 * forceRationale, calls a rationale handler whose continue callback opens settings and whose
 * cancel callback reports current states. Dialog results, the default settings handling and
 * cancellation all report through deliverStates. Request history is forwarded to a tracker built
 * from the permission list.
 */
package team.vk.cloud.core.permissions.delegates

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Base delegate that requests its permissions through an [ActivityResultRegistry], optionally
 * after a rationale that leads to the system settings screen, and reports the resulting states.
 */
@Suppress("TooManyFunctions")
abstract class BasePermissionsDelegate(
    context: Context,
    protected val trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory
) : PermissionsChecker,
    PermissionsRequestTrackerDelegate,
    DefaultLifecycleObserver {
    protected val appContext: Context = context.applicationContext
    /**
     * Default rationale handler, used when request gets none. It receives the continue and cancel
     * callbacks and must call one of them, or the listener is never called.
     */
    protected open val rationaleHandler: (((() -> Unit), (() -> Unit)) -> Unit)? = null

    /**
     * Held only between a request and its delivery; deliverStates nulls it.
     */
    protected var resultListener: PermissionResultListener? = null
    /**
     * Set by attach; request throws while it is false.
     */
    private var attached = false

    protected lateinit var activityResultRegistryRef: WeakReference<ActivityResultRegistry>
    /**
     * The launchers are assigned in onCreate, so request must not run before the attached
     * lifecycle reaches CREATED.
     */
    protected lateinit var permissionResultsLauncher: ActivityResultLauncher<Array<String>>
    protected lateinit var systemSettingsResultLauncher: ActivityResultLauncher<Intent>

    /**
     * -1 means no code was given; the value is passed back to the listener unchanged.
     */
    protected var requestCode = -1
    protected var fragmentManagerRef = WeakReference<FragmentManager>(null)
    /**
     * Built on first use from the permissions list at that moment.
     */
    protected open val trackerDelegate: PermissionsRequestTrackerDelegate by lazy { createTrackerDelegate(this) }

    open fun request(
        requestCode: Int = -1,
        forceRationale: Boolean = false,
        onShowRationale: (((() -> Unit), (() -> Unit)) -> Unit)? = null,
        resultListener: PermissionResultListener? = null
    ) {
        // attach is a precondition for every request.
        if (!attached) {
            throw IllegalStateException(
                "Delegate must be attached to the lifecycle to be able to perform requests"
            )
        }
        // A handler passed to this call takes precedence over the default one.
        val rationleHandler = onShowRationale ?: rationaleHandler
        // forceRationale needs some handler to show the rationale.
        if (forceRationale && rationleHandler == null) {
            throw IllegalStateException(
                "Rationale cannot be shown since no rationale controller is available"
            )
        }

        this.requestCode = requestCode
        this.resultListener = resultListener
        // Continue records the request and, because it is only used when forceRationale is set,
        // opens the settings screen rather than the dialog.
        val onContinue = {
            launchPermissionsRequest(this, forceRationale)
        }
        val onCancel = {
            reportCurrentStates(this)
        }
        if (forceRationale) {
            if (rationleHandler != null) {
                rationleHandler.invoke(onContinue, onCancel)
            } else {
                permissionResultsLauncher.launch(permissions.toTypedArray())
                recordRequest()
            }
        } else {
            // Without forceRationale the system dialog launches at once and the request is
            // recorded.
            permissionResultsLauncher.launch(permissions.toTypedArray())
            recordRequest()
        }
    }

    @Suppress("SpreadOperator")
    @JvmOverloads
    fun requestPermissions(
        requestCode: Int = -1,
        forceRationale: Boolean = false,
        onShowRationale: (((() -> Unit), (() -> Unit)) -> Unit)? = null,
        resultListener: PermissionResultListener? = null
    ) {
        // @JvmOverloads gives Java callers the default arguments, while request stays open for
        // subclasses.
        request(requestCode, forceRationale, onShowRationale, resultListener)
    }

    fun attach(
        activityResultRegistry: ActivityResultRegistry,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager?
    ) {
        attached = true
        activityResultRegistryRef = WeakReference(activityResultRegistry)
        // If the lifecycle is already past CREATED, adding the observer dispatches onCreate right
        // away, which registers the launchers now.
        lifecycle.addObserver(this)
        fragmentManagerRef = WeakReference(fragmentManager)
    }

    protected fun deliverStates(permissionStates: Collection<PermissionState>) {
        val prevCode = requestCode
        val prevListener = resultListener

        // Cleared before the listener runs, so a listener that starts a new request keeps its own
        // code and listener.
        resultListener = null
        requestCode = -1

        prevListener?.onResult(permissionStates, prevCode)
    }

    override fun recordRequest() {
        trackerDelegate.recordRequest()
    }

    override fun hasBeenRequested(): Boolean {
        return trackerDelegate.hasBeenRequested()
    }

    override fun reset() {
        trackerDelegate.reset()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Resolves the activity used for rationale checks. Any other owner type, or a Fragment
        // with no activity, throws.
        val activity = (owner as? Activity) ?: (owner as? Fragment)?.activity ?: run {
            throw IllegalArgumentException(
                "Permission delegate should be attached to the Lifecycle " +
                    "where the owner is Activity or Fragment."
            )
        }
        val registry = activityResultRegistryRef.get() ?: throw IllegalArgumentException(
            "Lifecycle is in CREATED state but ActivityResultRegistry is dead. Need to attach to a new registry"
        )
        // Registering against owner ties each launcher to that lifecycle; the registry rejects
        // this once owner is STARTED.
        permissionResultsLauncher = registry.register(
            buildRegistryKey(false),
            owner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            onPermissionsResult(this, activity, it)
        }
        systemSettingsResultLauncher = registry.register(
            buildRegistryKey(true),
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) {
            onSettingsActivityResult(this, activity, it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Ignores the result code and re-reads every permission from the activity, since the user may
     * have changed any of them on that screen.
     */
    protected open fun handleSettingsResult(activity: Activity, result: ActivityResult) {
        deliverStates(
            getPermissionStates(activity)
        )
    }

    @Suppress("VARIABLE_WITH_PREFIXED_NAME_SHOULD_BE_CAMEL_CASE")
    protected open fun getSystemSettingsIntent(packageName: String? = null) =
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Produces a URI such as package:<name>, which targets this app's details page.
            data = Uri.fromParts("package", packageName, null)
        }

    /**
     * Keys join the permission list hash and this object's hash, e.g. permission_delegate_123_456
     * for the dialog and permission_delegate_123_456_system for settings, so the two launchers
     * never share a key.
     */
    private fun buildRegistryKey(forSystemDialog: Boolean): String {
        return buildString {
            append("permission_delegate")
            append('_')
            append(permissions.hashCode())
            append('_')
            append(hashCode())
            if (forSystemDialog) {
                append('_')
                append("system")
            }
        }
    }

    companion object {
        private fun onPermissionsResult(
            delegate: BasePermissionsDelegate,
            activity: Activity,
            resultMap: Map<String, Boolean>
        ) {
            // Rationale flags are read from the activity right after the dialog returns.
            delegate.deliverStates(
                resultMap.map { (name, result) ->
                    PermissionState(name, result, activity.shouldShowRequestPermissionRationale(name))
                }
            )
        }

        private fun onSettingsActivityResult(
            delegate: BasePermissionsDelegate,
            activity: Activity,
            result: ActivityResult
        ) {
            delegate.handleSettingsResult(activity, result)
        }

        private fun launchPermissionsRequest(
            delegate: BasePermissionsDelegate,
            forceRationale: Boolean
        ) {
            // The request is recorded before either launcher starts.
            delegate.recordRequest()
            if (forceRationale) {
                delegate.systemSettingsResultLauncher.launch(
                    delegate.getSystemSettingsIntent(delegate.appContext.packageName)
                )
            } else {
                delegate.permissionResultsLauncher.launch(
                    delegate.permissions.toTypedArray()
                )
            }
        }

        private fun reportCurrentStates(delegate: BasePermissionsDelegate) {
            // States are read through the application context, which is not an Activity, so every
            // rationale flag here comes out true.
            delegate.deliverStates(
                delegate.getPermissionStates(delegate.appContext)
            )
        }

        private fun createTrackerDelegate(
            delegate: BasePermissionsDelegate
        ) = delegate.trackerDelegateFactory.forPermissions(delegate.permissions)
    }
}
