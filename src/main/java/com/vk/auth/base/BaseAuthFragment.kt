package com.vk.auth.base

import authresources.LayoutIds
import authresources.StringIds
import authresources.StyleIds
import authresources.ViewIds
import fragments.BaseFragment
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.vk.auth.commonerror.delegate.BaseCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.DefaultCommonApiErrorViewDelegate
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.LoginViewCustomizer
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.utils.AuthInsetsHandler
import com.vk.auth.utils.AuthUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.applyTint
import com.vk.core.extensions.hide
import ru.pelraro.ui.utils.setMargins
import com.vk.core.extensions.show
import com.vk.core.util.Screen
import com.vk.core.view.AppBarShadowView
import com.vk.registration.funnels.EventScreenProvider
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.TrackingElementsProvider
import com.vk.stat.sak.scheme.SchemeStatSak
import themeattrs.AttrIds
import theme.ThemeColors

/**
 * The base [Fragment] for authorization screens.
 *
 * @param P type of basic [AuthPresenter] for fragment.
 */
abstract class BaseAuthFragment<P : AuthPresenter<*>> : BaseFragment(), AuthDialogs, TrackingElementsProvider, EventScreenProvider {

    /**
     * A [Fragment]'s toolbar with a navigation icon button.
     * Use the navigation icon to hide the keyboard and return to the previous [Fragment].
     */
    protected var toolbar: VkAuthToolbar? = null

    /**
     * Main button of the authorization screen. This button contains a progress bar to be used in the presenter.
     */
    protected var loadingButton: VkLoadingButton? = null

    /**
     * The branding image of the screen. The visibility will be changed in [onViewCreated] and [showImageView] methods.
     */
    protected var imageView: ImageView? = null

    /**
     * [NestedScrollView] of the authorization screen.
     */
    protected var nestedScrollView: NestedScrollView? = null

    /**
     * Manager of the authorization UI, taken from [AuthConfigHolder] in [onCreate].
     */
    @Suppress("DEPRECATION")
    protected lateinit var authUiManager: LoginViewCustomizer

    /**
     * The presenter class to contain the internal logic of an authorization Fragment.
     */
    protected lateinit var presenter: P

    /**
     * The helper class to handle changes related to the size of the display window insets.
     */
    protected open val insetsHandler: AuthInsetsHandler by lazy { AuthInsetsHandler(this) }

    /**
     * The instance is retained across configuration changes, so the presenter created in onCreate
     * keeps its state.
     */
    init {
        // Suppressing LeakingThis is acceptable here because only a flag is set on this during
        // construction.
        @Suppress("LeakingThis")
        setRetainInstance(true)
    }

    override fun showToast(message: String) {
        activity?.let { activity ->
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showMessageDialog(
        message: String,
        positiveClickListener: (() -> Unit)?,
        cancelListener: (() -> Unit)?
    ) {
        // Used for plain messages: there is no negative button, the dialog is always cancelable,
        // and no dismiss listener is set.
        showAlertDialog(
            getString(StringIds.dialogTitle),
            message,
            getString(StringIds.ok),
            positiveClickListener,
            null,
            null,
            true,
            cancelListener
        )
    }

    @Suppress("DEPRECATION")
    override fun showAlertDialog(
        title: String,
        message: String,
        positiveText: String,
        positiveClickListener: (() -> Unit)?,
        negativeText: String?,
        negativeClickListener: (() -> Unit)?,
        cancelable: Boolean,
        cancelListener: (() -> Unit)?,
        dismissListener: (() -> Unit)?
    ) {
        activity?.let { activity ->
            VkBaseAlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText) { _, _ -> positiveClickListener?.invoke() }
                .setOnCancelListener { cancelListener?.invoke() }
                .setOnDismissListener { dismissListener?.invoke() }
                .also { builder ->
                    if (negativeText != null) {
                        // The negative button is added only when text is given, so a null
                        // negativeText gives a single-button dialog.
                        builder.setNegativeButton(negativeText) { _, _ -> negativeClickListener?.invoke() }
                    }
                }
                .show()
        }
    }

    /**
     * Checks whether the string is blank.
     *
     * @return 0 if the string is blank, 1 if it is not blank.
     */
    protected fun String.blankToFlag(): String = if (isBlank()) "0" else "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The manager must be assigned before onViewCreated reads it for the toolbar picture.
        authUiManager = AuthConfigHolder.authRouter

        // onCreate runs only once for a retained fragment, so the presenter is created only once.
        presenter = createPresenter(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The extra marks the result as consumed so other handlers reading the same Intent can
        // skip it. It cannot be set when data is null.
        if (presenter.onActivityResult(requestCode, resultCode, data) && data != null) {
            data.putExtra(ACTIVITY_RESULT_HANDLED_EXTRA, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Called as part of the Fragment life cycle.
     * The following Fragment and Presenter methods are called in the strict order.
     * 1. onBeforeDestroyView
     * 2. removeInputListeners
     * 3. presenter.onDestroyView
     * 4. super.onDestroyView
     */
    override fun onDestroyView() {
        // The fragment hook runs first, then the presenter, while views still exist, and super
        // runs last.
        onBeforeDestroyView()
        removeInputListeners()
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        insetsHandler.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The insets handler is resumed before the presenter so the layout is ready when presenter
        // logic runs.
        insetsHandler.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(ViewIds.toolbar)
        toolbar?.apply {
            // Hides the keyboard before going back so it does not stay open over the previous
            // screen.
            setNavigationOnClickListener { view ->
                AuthUtils.hideKeyboard(view.context)
                activity?.onBackPressed()
            }

            setNavigationContentDescription(getString(StringIds.navigationDescription))

            setTitleTextAppearance(StyleIds.toolbarTitle)

            // A custom icon replaces the default only when a subclass returns one.
            getNavigationIconDrawable()?.let(::setNavigationIcon)

            // The tint applies to whichever icon is in place, the default or the custom one.
            navigationIcon?.let { drawable ->
                drawable.applyTint(getNavigationIconColor())
            }

            setPicture(authUiManager.getToolbarPicture(requireContext()))
        }

        loadingButton = view.findViewById(ViewIds.loadingButton)

        imageView = view.findViewById(ViewIds.brandingImage)
        // The image is shown only when branding exists and is hidden otherwise.
        getBrandingDrawable()?.let { drawable ->
            imageView?.setImageDrawable(drawable)
            imageView?.show()
        } ?: imageView?.hide()

        nestedScrollView = view.findViewById(ViewIds.scrollView)

        // Runs last, after all views are looked up.
        insetsHandler.onViewCreated(view)
    }

    /**
     * Called before [onDestroyView].
     */
    open fun onBeforeDestroyView() {}

    /**
     * Empty by default; subclasses may override it.
     */
    open fun onBeforeViewReady() {}

    /** Locks or unlocks the screen's inputs while a request runs; empty by default. */
    open fun setLocked(lock: Boolean) {}

    /** Hook for the listeners a subclass puts on its inputs; empty by default. */
    protected open fun addInputListeners() {}

    /** Takes off what [addInputListeners] put on; called in [onDestroyView]. Empty by default. */
    protected open fun removeInputListeners() {}

    /** The main button of the screen, which continues the flow. */
    protected fun continueButton(): VkLoadingButton? = loadingButton

    protected fun authConfig(): SignUpScreenConfig = SignUpScreenConfig

    protected fun helpController(): AuthHelpController = AuthHelpController

    /**
     * Returns pairs of tracking elements and their value providers; empty by default.
     */
    override fun getTrackingElements(): List<Pair<TrackingElement.Registration, () -> String?>> = emptyList()

    override fun getEventScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.NOWHERE

    override fun setLoading(active: Boolean) {
        loadingButton?.setLoading(active)
    }

    override fun getCommonErrorDelegate(): BaseCommonApiErrorViewDelegate = DefaultCommonApiErrorViewDelegate(requireContext())

    /**
     * Creates the presenter that will be used in this fragment. This method will be called only once when the fragment is created.
     *
     * @param savedInstanceState saved instance state to read saved data from.
     *
     * @return the presenter that will be used in this fragment.
     */
    abstract fun createPresenter(savedInstanceState: Bundle?): P

    /**
     * Returns the branding drawable, or null if there is none.
     */
    protected fun getBrandingDrawable(): Drawable? = AuthConfigHolder.brandingInfo.getLogo()

    /**
     * Override this method to change the toolbar navigation icon to show when the fragment starts.
     */
    protected open fun getNavigationIconDrawable(): Drawable? = null

    /**
     * Override this method to change the color to be applied to the toolbar navigation icon when the fragment starts.
     */
    protected open fun getNavigationIconColor(): Int = ThemeColors.resolveColor(requireContext(), AttrIds.navigationIconColor)

    /**
     * Shows the header image from the [imageView].
     * Visibility will be changed only if there is a branding drawable.
     */
    protected fun showImageView() {
        // This never hides the image. With no branding drawable it leaves visibility as it is.
        getBrandingDrawable()?.let {
            imageView?.show()
        }
    }

    /**
     * Sets the top margin to the text view if there is a branding drawable.
     */
    protected fun applyTitleTopMargin(titleView: TextView) {
        // Without branding there is no image above the title, so no extra spacing is added.
        if (getBrandingDrawable() == null) return

        // The 8dp top margin separates the title from the branding image.
        titleView.setMargins(0, Screen.dp(8), 0, 0)
    }

    private fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        insetsHandler.onApplyWindowInsets(insets)
        // The insets are returned unconsumed so other views still receive them.
        return insets
    }

    /**
     * The function to inflate base auth layout and put the [contentLayoutId] layout into it.
     */
    protected fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, contentLayoutId: Int): View {
        val view = inflater.inflate(LayoutIds.baseAuthLayout, container, false)
        val shadowView = view.findViewById<AppBarShadowView>(ViewIds.shadow)
        // The separator is turned off on the shadow view.
        shadowView.setSeparatorAllowed(false)
        view.findViewById<ViewStub>(ViewIds.contentStub).apply {
            layoutResource = contentLayoutId
            // The listener goes on the inflated content view, not on the outer base layout.
            inflate().setOnApplyWindowInsetsListener(::onApplyWindowInsets)
        }

        return view
    }

    companion object {

        /**
         * Intent extra set to true when the presenter has handled an activity result.
         */
        const val ACTIVITY_RESULT_HANDLED_EXTRA = "VkAuthLib__activityResultHandled"

    }
}
