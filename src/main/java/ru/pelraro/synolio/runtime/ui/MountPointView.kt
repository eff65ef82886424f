/*
 * Hosts EvsaNix content in a Div2View inside a FrameLayout and hands mounting, sessions, results,
 * navigation and insets to AndroidMountableDelegateImpl. What to display is decided by a small
 * state machine: the view starts in IdleState, and the first shown content moves it to
 * EvsaNixState, which owns the Div2View. Show, patch, variable and action calls wait in
 * mountableDelegate.runWithLifecycle and then go to the current state. Attaching to the window
 * requests a mount or reattaches the current token, and detaching detaches it. A shared
 * AtomicBoolean set by showEvsaNix makes the next layout of the div view notify observers exactly
 * once.
 */
package ru.pelraro.synolio.runtime.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivData
import com.yandex.div2.DivPatch
import kotlin.e_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.AndroidMountable
import ru.pelraro.synolio.runtime.Animation
import ru.pelraro.synolio.runtime.R
import ru.pelraro.synolio.runtime.awaitSynolio
import ru.pelraro.synolio.runtime.evsanix.DivConfigurationParams
import ru.pelraro.synolio.runtime.utils.activity.requireActivity
import ru.pelraro.synolio.utils.invoke

/**
 * JvmOverloads produces the three standard view constructors, so the view can be inflated from
 * XML, where mountPointName and applySystemInsets are read from the attributes.
 */
public class MountPointView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AndroidMountPoint, AndroidMountable,
    AndroidObservableMountable {

    /**
     * Lazy, so the observable delegate is created on first use; mountableDelegate receives the
     * Lazy itself, so both share one instance.
     */
    private val observableDelegate = lazy { AndroidObservableMountableDelegate() }
    /**
     * When true, mounts may be requested before attachment, and onAttachedToWindow only reattaches
     * an existing token instead of requesting a mount.
     */
    public var enableMountWhenNotAttached: Boolean = false
    /**
     * Notified after the div view is added, removed, given new data or patched; variable changes
     * and actions do not notify it.
     */
    public var onMountPointEventListener: OnMountPointEventListener? = null
    /**
     * Stays null until the coroutine in init has awaited the Synolio instance.
     */
    private var logger: SynolioLogger? = null

    /**
     * Each call has a per-state meaning; MountPointView never touches the Div2View directly, only
     * through the current state.
     */
    internal sealed interface State {
        fun engage()
        fun disengage()
        fun showEvsaNix(divData: DivData, configuration: DivConfiguration, owner: LifecycleOwner)
        fun applyDivPatch(patch: DivPatch)
        fun setEvsaNixVariable(name: String, value: String)
        fun handleDivAction(action: String)
    }

    /**
     * Until EvsaNix content exists, patches, variables and actions have nothing to act on, so idle
     * ignores them.
     */
    internal inner class IdleState : State {
        /**
         * Clearing children on engage leaves the idle mount point with no child views.
         */
        override fun engage() {
            removeAllViews()
        }

        override fun disengage() {
            removeAllViews()
        }

        /**
         * Switching first adds the new div view as a child; the data is then forwarded, so later
         * shows reach EvsaNixState directly and reuse its single Div2View.
         */
        override fun showEvsaNix(divData: DivData, configuration: DivConfiguration, owner: LifecycleOwner) {
            val newState = EvsaNixState(configuration, owner)
            switchTo(newState)
            newState.showEvsaNix(divData, configuration, owner)
        }

        override fun applyDivPatch(patch: DivPatch) {

        }

        override fun setEvsaNixVariable(name: String, value: String) {

        }

        override fun handleDivAction(action: String) {

        }
    }

    /**
     * Configuration and owner are used only to build the Div2View; later calls cannot change them.
     */
    internal inner class EvsaNixState(
        configuration: DivConfiguration,
        owner: LifecycleOwner,
    ) : State {
        private val div2View =
            Div2View(
                Div2Context(
                    baseContext = activity,
                    configuration = configuration,
                    lifecycleOwner = owner,
                ),
            ).also { div2View ->
                div2View.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    if (shouldNotifyOnDivRelayout.getAndSet(false)) {
                        // getAndSet(false) clears the flag in the same step that reads it, so only
                        // the first layout after showEvsaNix reaches observers; relayouts from
                        // patches or resizing stay silent.
                        observableDelegate().onEvsaNixLayoutCompleted(this@MountPointView)
                    }
                }
            }

        /**
         * The configuration and owner passed here are ignored; the ones given at construction stay
         * in effect.
         */
        override fun showEvsaNix(
            divData: DivData,
            configuration: DivConfiguration,
            owner: LifecycleOwner,
        ) {
            // Every data set uses the same fixed tag.
            div2View.setData(divData, DivDataTag("TAG"))
            onMountPointEventListener?.onContentChanged()
        }

        override fun applyDivPatch(patch: DivPatch) {
            div2View.applyPatch(patch)
            onMountPointEventListener?.onContentChanged()
        }

        override fun setEvsaNixVariable(name: String, value: String) {
            div2View.setVariable(name, value)
        }

        override fun handleDivAction(action: String) {
            // The action string is parsed as a Uri and run against this div view.
            div2View.actionHandler?.handleActionUrl(Uri.parse(action), div2View)
        }

        /**
         * Adding the view here pairs with removeView in disengage, so the Div2View is a child only
         * while its state is current.
         */
        override fun engage() {
            addView(div2View)
            onMountPointEventListener?.onContentChanged()
            // The handler is installed on every engage because it comes from the delegate's EvsaNix
            // support rather than from the constructor. Until it is set, handleDivAction does
            // nothing, because it calls the handler through a null-safe call.
            div2View.actionHandler = mountableDelegate.evsaNixSupport.actionHandler
        }

        override fun disengage() {
            // The Div2View instance is kept, only detached from the hierarchy.
            removeView(div2View)
            onMountPointEventListener?.onContentChanged()
        }
    }

    /**
     * Activity, lifecycle owner and mount permission are passed as lambdas, so they are read when
     * the delegate needs them; mayRequestMount repeats the condition used in
     * setMountPointProperties.
     */
    private val mountableDelegate: AndroidMountableDelegateImpl =
        AndroidMountableDelegateImpl(
            activityProvider = { context.requireActivity() },
            lifecycleOwnerProvider = { this@MountPointView.findViewTreeLifecycleOwner() },
            observableDelegate = observableDelegate,
            mayRequestMount = { enableMountWhenNotAttached || isAttachedToWindow },
            mountable = this,
            name = attrs.getName(context),
            applySystemInsets = attrs.getApplySystemInsets(context),
        )

    /**
     * Every mount point starts idle, with no child views, until EvsaNix content is first shown.
     */
    private var state: State = IdleState()

    // Set when new EvsaNix content is shown; the next layout of the div view notifies observers once.
    private val shouldNotifyOnDivRelayout = AtomicBoolean(false)
    override val activity: ComponentActivity = context.requireActivity()

    /**
     * The logger is built asynchronously in the activity's lifecycle scope, tagged "Mountpoint"
     * plus the name when it is non-null at that moment.
     */
    init {
        activity.lifecycleScope.launch {
            val synolio = context.awaitSynolio()
            logger = synolio.logger(*listOfNotNull("Mountpoint", name).toTypedArray())
        }
    }

    /**
     * Private setters: only setMountPointProperties changes name, params and insets, so a mount
     * request can follow the change.
     */
    public var name: String?
        get() = mountableDelegate.name
        private set(value) {
            mountableDelegate.name = value
        }

    public var params: Map<String, String>?
        get() = mountableDelegate.params
        private set(value) {
            mountableDelegate.params = value
        }

    public var applySystemInsets: Boolean
        get() = mountableDelegate.applySystemInsets
        private set(value) {
            mountableDelegate.applySystemInsets = value
        }

    public var divConfigurationParams: DivConfigurationParams
        get() = mountableDelegate.divConfigurationParams
        set(value) {
            mountableDelegate.divConfigurationParams = value
        }

    /**
     * Reading events forces the shared observable delegate into existence.
     */
    override val events: Flow<ObservableMountable.Event>
        get() = observableDelegate.value.events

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

    override fun attachMountableEventCallback(cb: MountableEventCallback) {
        observableDelegate.value.attachMountableEventCallback(cb)
    }

    override fun detachMountableEventCallback(cb: MountableEventCallback) {
        observableDelegate.value.detachMountableEventCallback(cb)
    }

    override fun clearDivVariables() {
        mountableDelegate.clearDivVariables()
    }

    override fun <T : SynolioDelegate> delegate(delegateClass: KClass<T>): T? =
        mountableDelegate.delegate(delegateClass)

    override fun forceRemount(newPoint: Mountable.MountPointParams?) {
        mountableDelegate.forceRemount(newPoint)
    }

    override fun goBack() {
        mountableDelegate.goBack()
    }

    override fun invalidateSession() {
        mountableDelegate.invalidateSession()
    }

    override fun invalidateState(data: String?) {
        mountableDelegate.invalidateState(data)
    }

    override fun setResult(data: String?) {
        mountableDelegate.setResult(data)
    }

    /**
     * super.onSaveInstanceState is still called, inside the block, and its result is wrapped
     * together with the current token's session id.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(): Parcelable =
        mountableDelegate.runWithAnalytics {
            StoredState(
                sessionId = mountableDelegate.token?.id,
                superState = super.onSaveInstanceState(),
            )
        }

    /**
     * A foreign Parcelable goes straight to super; a StoredState restores super state and keeps
     * the session id for the next setMountPointProperties with the same name.
     */
    override fun onRestoreInstanceState(state: Parcelable) =
        mountableDelegate.runWithAnalytics {
            if (state !is StoredState) {
                super.onRestoreInstanceState(state)
                return@runWithAnalytics
            }
            super.onRestoreInstanceState(state.superState)
            mountableDelegate.restoredSessionId = state.sessionId
        }

    /**
     * Setting the decor view's insets listener replaces any listener set there before;
     * onDetachedFromWindow clears it to null.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, mountableDelegate.windowInsetsListener)
        mountableDelegate.runWithAnalytics {
            if (!enableMountWhenNotAttached) {
                mountableDelegate.requestMount()
            } else {
                mountableDelegate.token?.attachMountable(this@MountPointView)
            }
        }
    }

    override fun onDetachedFromWindow() {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, null)
        // super.onDetachedFromWindow runs inside the analytics block, before the token is
        // detached.
        mountableDelegate.runWithAnalytics {
            super.onDetachedFromWindow()
            mountableDelegate.token?.detachMountable(this@MountPointView)
        }
    }

    override fun setCustomViewFactories(factories: CustomViewFactories) {
        mountableDelegate.evsaNixSupport.setCustomViewFactories(factories)
    }

    @e_2
    override fun setWebViewFactory(factory: WebViewFactory) {
        mountableDelegate.evsaNixSupport.setWebViewFactory(factory)
    }

    /**
     * The flag is raised before parsing and showing, so the first layout of the new content is the
     * one that notifies observers; the animation goes only to the delegate.
     */
    override fun showEvsaNix(json: String, animation: Animation) {
        mountableDelegate.showEvsaNix(json = json, animation = animation)
        shouldNotifyOnDivRelayout.set(true)
        val divData = mountableDelegate.evsaNixSupport.parseToDivData(json)
        // The data is parsed on the calling path, but it is shown only once a lifecycle owner is
        // available and the EvsaNix configuration has been awaited.
        mountableDelegate.runWithLifecycle { owner ->
            state.showEvsaNix(divData, mountableDelegate.evsaNixSupport.configuration.await(), owner)
        }
    }

    override fun setEvsaNixVariable(name: String, value: String) {
        mountableDelegate.runWithLifecycle {
            state.setEvsaNixVariable(name, value)
        }
    }

    /**
     * The patch is parsed right away but applied only once the lifecycle is available; in
     * IdleState it is dropped.
     */
    override fun applyDivPatch(json: String) {
        val patch = mountableDelegate.evsaNixSupport.parseToDivPatch(json)
        mountableDelegate.runWithLifecycle {
            state.applyDivPatch(patch)
        }
    }

    override fun handleDivAction(action: String) {
        mountableDelegate.runWithLifecycle {
            state.handleDivAction(action)
        }
    }

    /**
     * Example: with name "a" and restored session S, calling with "a" and new params requests a
     * mount with S, while calling with "b" requests one with a null session. With unchanged values
     * nothing happens. When the view may not mount yet, only the properties are stored, and
     * onAttachedToWindow mounts later.
     */
    public fun setMountPointProperties(name: String, params: Map<String, String>? = null, applySystemInsets: Boolean = false) {
        // A restored session is reused only while the mount point keeps its name.
        val wasNameChanged = this.name != name
        val newSessionId = if (wasNameChanged) null else mountableDelegate.restoredSessionId

        if (wasNameChanged ||
            this.params != params ||
            this.applySystemInsets != applySystemInsets
        ) {
            this.name = name
            this.params = params
            this.applySystemInsets = applySystemInsets

            if (enableMountWhenNotAttached || isAttachedToWindow) {
                mountableDelegate.requestMount(name, newSessionId, params, applySystemInsets)
            }
        }
    }

    /**
     * Without an attribute set the view has no name until setMountPointProperties gives it one.
     */
    private fun AttributeSet?.getName(context: Context): String? {
        if (this == null) {
            return null
        }
        return context.withStyledAttributes(this) { array ->
            array.getString(R.styleable.MountPointView_mountPointName)
        }
    }

    /**
     * Without an attribute set, system insets are not applied.
     */
    private fun AttributeSet?.getApplySystemInsets(context: Context): Boolean {
        if (this == null) {
            return false
        }
        return context.withStyledAttributes(this) { array ->
            array.getBoolean(R.styleable.MountPointView_applySystemInsets, false)
        }
    }

    /**
     * The TypedArray is recycled after the block runs, so the block must read every value it needs
     * before returning.
     */
    private fun <T> Context.withStyledAttributes(
        attributeSet: AttributeSet,
        block: (TypedArray) -> T,
    ): T {
        val array =
            obtainStyledAttributes(
                attributeSet,
                R.styleable.MountPointView,
                0,
                0,
            )
        val result = block(array)
        array.recycle()
        return result
    }

    /**
     * The old state is disengaged before the new one engages; going from idle, removeAllViews runs
     * first and then the div view is added.
     */
    internal fun switchTo(newState: State) {
        state.disengage()
        state = newState
        state.engage()
    }

    /**
     * A fun interface, so a Kotlin lambda can be used as the listener.
     */
    public fun interface OnMountPointEventListener {
        public fun onContentChanged()
    }
}
