/*
 * Builds and manages the Android views for a mini app screen: the app view, the error view with
 * retry, and the recycler list. The app view is either a host-supplied view, a bare spinner, a
 * loading splash, or a placeholder. Views made by the create methods are kept in nullable fields,
 * so the overridden getters, applyBackground and onDestroyView can reach them later. The dismiss
 * controls in both the app and error views hide these overlays, reveal the container view and make
 * the presenter interactive again. The splash image loads asynchronously, and its subscription
 * joins the shared disposables.
 */
package com.vk.superapp.browser.ui.delegate

import Gh.DrawableIds
import Gh.LayoutIds
import Gh.StringRes
import Gh.ViewIds
import browser.AppBrowser
import Lf.ThemeColors
import app.browser.AppBrowserPresenter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.internal.AuthConfigHolder
import com.vk.core.apps.BuildInfo
import com.vk.core.extensions.ContextExtensions
import com.vk.core.extensions.StringExtensions
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.addToDisposables
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.ColorUtils
import com.vk.core.util.dpToPx
import com.vk.core.util.dpToPxInt
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.picture.VkImage
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.bridges.ImageLoaderBridge
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.utils.WebAppsUiLoaderUtils
import com.vk.superapp.browser.internal.vkconnect.VkAppsConnectHelper
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.browser.ui.callback.BrowserLifecycleListener
import com.vk.superapp.browser.ui.splashad.SplashAdDimensions
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import eb.IconResources
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.resids.ResourceIds
import app.lifecycle.ScreenLifecycle
import decoration.SpaceItemDecoration
import g8.ViewIds as G8ViewIds

/**
 * presenter, browser, browserView, disposables and contextProvider are passed to the base class or
 * copied into private fields in init. onCloseApp and addAppMenu are kept as properties and used by
 * createAppView and createErrorView.
 */
class WebAppViewDelegate(
    presenter: AppBrowserPresenter,
    browser: AppBrowser,
    browserView: VkBrowserView,
    disposables: CompositeDisposable,
    contextProvider: () -> Context,
    private val onCloseApp: () -> Unit,
    private val addAppMenu: (ViewGroup, Boolean) -> ViewGroup,
    private val splashAdScreenDimensionsDelegateProvider: () -> SplashAdDimensions,
    initFullScreenVideoCallback: (FrameLayout) -> BrowserLifecycleListener,
    subscriptionDelegate: ScreenLifecycle
) : BaseViewDelegate(presenter, browser, contextProvider, addAppMenu, initFullScreenVideoCallback, subscriptionDelegate) {

    private val presenter: AppBrowserPresenter
    private val browser: AppBrowser
    private val browserView: VkBrowserView
    private val disposables: CompositeDisposable
    private val contextProvider: () -> Context

    /**
     * Set only on the loader and placeholder paths of createAppView and cleared in onDestroyView,
     * so it stays null when a host view or the bare spinner was returned.
     */
    private var rootView: ViewGroup? = null
    /**
     * Created together with rootView in createAppView and disposed in onDestroyView. An early
     * return in createAppView leaves whatever value was here before.
     */
    private var connectHelper: VkAppsConnectHelper? = null
    /**
     * Set by createErrorView. The app view's dismiss handler hides it when it exists.
     */
    private var errorView: ViewGroup? = null
    private var recyclerRoot: ViewGroup? = null
    /**
     * Assigned only when the loading splash is built.
     */
    private var loaderIcon: ImageView? = null

    init {
        this.presenter = presenter
        this.browser = browser
        this.browserView = browserView
        this.disposables = disposables
        this.contextProvider = contextProvider
    }

    override fun getRootView(): ViewGroup? {
        return this.rootView
    }

    override fun getErrorView(): View? {
        return this.errorView
    }

    /**
     * Item spacing is 8dp for the first argument and 64dp on tablets or 16dp on phones for the
     * second, each converted to pixels.
     */
    override fun createRecyclerView(inflater: LayoutInflater, container: ViewGroup?): View? {
        SuperappBridges.getSuperappHostCh()
        val inflate = inflater.inflate(LayoutIds.recycler, container, false)
        val decoration = SpaceItemDecoration(
            dpToPxInt(8),
            dpToPxInt(if (ScreenUtils.isTablet(inflate.context)) 64 else 16)
        )
        val recyclerView = inflate.findViewById<RecyclerView?>(ViewIds.recycler)
        recyclerView?.addItemDecoration(decoration)
        // Assumes the layout's root is a ViewGroup. It is stored for getRecyclerRoot.
        this.recyclerRoot = inflate as ViewGroup
        return inflate
    }

    override fun getConnectHelper(): VkAppsConnectHelper? {
        return this.connectHelper
    }

    override fun createErrorView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        onRetryClickListener: () -> Unit,
        addAppMenu: Boolean
    ): View? {
        // Inflated without attaching to the container. When addAppMenu is true, the wrapper
        // returned by the menu function replaces it, so the view lookups below and the stored
        // errorView refer to that wrapper.
        var createError: ViewGroup = inflater.inflate(LayoutIds.error, container, false) as FrameLayout
        if (addAppMenu) {
            createError = this.addAppMenu(createError, true)
        }
        val retryButton = createError.findViewById<TextView>(ViewIds.retryButton)
        val actionImage = createError.findViewById<ImageView>(ViewIds.actionIcon)
        retryButton.setOnClickListener { onRetryClickListener.invoke() }
        // The action icon shows the favorite toggle state only when the presenter has an app;
        // otherwise it is made invisible.
        if (this.presenter.isAppAvailable()) {
            actionImage.setImageResource(
                if (this.presenter.getApp().isFavorite) IconResources.toggleOn else IconResources.toggleOff
            )
            ViewExtensions.visible(actionImage)
        } else {
            ViewExtensions.invisible(actionImage)
        }
        val closeContainer = createError.findViewById<View?>(
            ViewIds.dismiss
        )
        // The dismiss control is optional in the layout. Tapping it hides the app root and this
        // error view, shows the container and switches the presenter back to interactive.
        if (closeContainer != null) {
            closeContainer.setOnClickListener(View.OnClickListener { view: View? ->
                if (rootView != null) {
                    ViewExtensions.gone(rootView!!)
                }
                ViewExtensions.gone(createError)
                if (getContainerView() != null) {
                    ViewExtensions.visible(getContainerView()!!)
                }
                presenter.setInteractive(true)
            })
        }
        this.errorView = createError
        return createError
    }

    /**
     * Picks the view in priority order. A view the UI router creates for this app id is returned
     * at once. With no installed app, a 50dp indeterminate spinner is built in code. Otherwise,
     * the loader layout is inflated for an available app and the placeholder layout for any other
     * case. Only these last two paths set rootView and connectHelper.
     */
    override fun createAppView(inflater: LayoutInflater, container: ViewGroup?): View {
        val appView: ViewGroup
        val appViewId = SuperappBridges.superappUiRouter
            .createSuperappView(this.presenter.getAppId(), inflater, container) { onCloseApp()
        }
        if (appViewId != null) {
            return appViewId
        }

        if (presenter.getInstalledApp() == null) {
            val context = contextProvider()
            val progressBar = ProgressBar(context)
            progressBar.isIndeterminate = true
            // SRC_IN keeps the spinner's shape and replaces its color with the theme progress
            // tint.
            progressBar.indeterminateTintList = ColorStateList.valueOf(
                ContextExtensions.color(context, ResourceIds.progressTint)
            )
            progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_IN
            val layoutParams = FrameLayout.LayoutParams(
                ScreenUtils.dp(50),
                ScreenUtils.dp(50),
                17
            )

            val progressLayout = FrameLayout(context)
            progressLayout.addView(progressBar, layoutParams)
            return progressLayout
        }

        if (presenter.isAppAvailable()) {
            val app = presenter.getApp()
            SuperappBridges.getSuperappHostCh()
            val loaderView = inflater.inflate(LayoutIds.appLoader, container, false) as ViewGroup
            fillSplashImage(app, loaderView, false)

            // Null means the app has no custom background, so the layout keeps its own background.
            val rawColor = WebAppsUiLoaderUtils.getBackgroundColor(app)
            if (rawColor != null) {
                loaderView.setBackgroundColor(rawColor)
            }

            // Translucent light tint over a dark custom background, dark over a light one, theme
            // color otherwise
            val effectiveColor = if (rawColor == null || rawColor == -1) {
                // -1 is handled the same as no color and gets the theme tint instead of a fixed
                // overlay.
                ContextExtensions.color(contextProvider(), ResourceIds.progressTint)
            } else if (ColorUtils.isDark(rawColor)) {
                0x5BFFFFFF
            } else {
                0x5B000000
            }

            loaderIcon = loaderView.findViewById(ViewIds.loaderIcon)
            // The icon follows app.isInstalled, and both the icon and the spinner share the
            // computed tint.
            val installIcon = if (app.isInstalled) IconResources.toggleOn else IconResources.toggleOff
            loaderIcon?.setImageResource(installIcon)
            loaderIcon?.setColorFilter(effectiveColor, PorterDuff.Mode.SRC_IN)

            val spinner = loaderView.findViewById<ProgressBar>(ViewIds.progress)
            // The spinner is recolored through its indeterminate drawable's color filter rather
            // than a tint list.
            spinner.indeterminateDrawable.colorFilter =
                PorterDuffColorFilter(effectiveColor, PorterDuff.Mode.SRC_IN)
            appView = loaderView
        } else {
            // The placeholder also goes through the dismiss, toolbar and connect setup below, so
            // its layout needs the toolbar and connect container ids.
            appView = inflater.inflate(LayoutIds.appPlaceholder, container, false) as ViewGroup
        }

        // Tapping dismiss hides the app view and any error view, shows the container and makes the
        // presenter interactive again.
        val background = appView.findViewById<View?>(ViewIds.dismiss)
        if (background != null) {
            background.setOnClickListener(View.OnClickListener { view: View? ->
                ViewExtensions.gone(appView)
                if (errorView != null) {
                    ViewExtensions.gone(errorView!!)
                }
                if (getContainerView() != null) {
                    ViewExtensions.visible(getContainerView()!!)
                }
                presenter.setInteractive(true)
            })
        }

        // The lookup result is used as non-null, so any layout without the toolbar fails at this
        // point.
        val toolbarView = appView.findViewById<VkAuthToolbar>(G8ViewIds.toolbar)
        toolbarView.setPicture(
            AuthConfigHolder.authRouter.getToolbarPicture(
                contextProvider()
            )
        )

        val progressBar = appView.findViewById<View?>(ViewIds.progress) as ProgressBar?

        val connectHolder = appView.findViewById<View>(ViewIds.connectContainer)
        // The helper is bound to the connect container inside the freshly built view, together
        // with the presenter and the browser view.
        this.connectHelper = VkAppsConnectHelper(
            connectHolder,
            presenter,
            browserView)

        rootView = appView
        return appView
    }

    override fun getRecyclerRoot(): ViewGroup? = recyclerRoot

    /**
     * Only an app without a custom background color gets the theme background. A custom color was
     * already put on the loader view, which is rootView, in createAppView.
     */
    override fun applyBackground() {
        val rawColor = WebAppsUiLoaderUtils.getBackgroundColor(this.presenter.getApp())
        if (rawColor == null) {
            val c = ThemeColors.getColor(ResourceIds.background)
            this.rootView?.setBackgroundColor(c)
        }
    }

    override fun onOrientationChanged(isOrientationLandscape: Boolean) {
        SuperappBridges.getSuperappHostCh()
    }

    /**
     * The connect helper is disposed before the reference is dropped, and the view references are
     * cleared. The browser state's view is then removed from the container, because an Android
     * view that still has a parent cannot be added to another one.
     */
    override fun onDestroyView() {
        val ch = this.connectHelper
        ch?.dispose()
        this.connectHelper = null
        this.rootView = null
        this.loaderIcon = null

        val view = this.browser.getState().view
        if (view != null) {
            val containerView = getContainerView()
            containerView?.removeView(view)
        }
    }

    /**
     * With a null or blank splash URL, a static image is shown, taken from an SVG placeholder,
     * else the app icon, else a built-in placeholder. Otherwise, the splash is loaded
     * asynchronously through the Lottie bridge into the same replacer view.
     */
    private fun fillSplashImage(
        app: WebApiApplication,
        loaderView: ViewGroup,
        largePadding: Boolean
    ) {
        // This padding is used only by the SVG branch. It stays 0 unless largePadding is set, so
        // with the false that createAppView passes, the SVG has no padding while the other
        // branches get 12dp.
        var dp = 0
        val context = contextProvider()
        val splashScreen = app.splashScreen
        val replacerView = loaderView.findViewById<VKReplacerView>(ViewIds.splashReplacer)

        if (splashScreen == null || splashScreen.url.isBlank()) {
            val imageContext = contextProvider()
            val imageView = VkImage(imageContext)
            replacerView.replaceContent(imageView)
            // Copies the replacer's current alpha so the new image matches it.
            imageView.alpha = replacerView.alpha

            // 96dp is both the SVG render size and the size requested from the app icon.
            val dp2 = ScreenUtils.dp(96)
            val placeholderUrl = WebAppsUiLoaderUtils.getPlaceholderUrl(app)
            // A missing placeholder URL, or a null render result, falls through to the icon
            // branch.
            val svgDrawable = placeholderUrl?.let {
                SuperappBridges.superappSvgQrBridge.renderSvg(it, dp2, dp2)
            }
            val iconUrl = app.icon.getImage(dp2).url
            val padding: Int

            if (largePadding) {
                val dp3 = ScreenUtils.dp(20)
                dp = dp3
                padding = dp3
            } else {
                padding = ScreenUtils.dp(12)
            }

            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            when {
                svgDrawable != null -> {
                    imageView.setPadding(dp, dp, dp, dp)
                    imageView.setImageDrawable(svgDrawable)
                }
                // The icon is loaded from its URL with 14dp rounded corners, and the placeholder
                // background shows until it arrives.
                StringExtensions.isNotEmpty(iconUrl) -> {
                    imageView.setPadding(padding, padding, padding, padding)
                    imageView.setCornerRadius(dpToPx(14.0f))
                    imageView.setPlaceholderImage(DrawableIds.placeholderBackground)
                    imageView.loadUrl(iconUrl)
                }
                else -> {
                    // Last fallback: a tinted placeholder icon, with the dark or light variant
                    // chosen from the presenter's theme.
                    imageView.setPadding(padding, padding, padding, padding)
                    imageView.setBackgroundResource(DrawableIds.placeholderBackground)
                    imageView.setColorFilter(
                        ContextExtensions.color(imageContext, ResourceIds.iconTint)
                    )
                    imageView.setImageResource(
                        if (presenter.isDarkTheme()) IconResources.placeholderDark else IconResources.placeholderLight
                    )
                }
            }
            // Returning here keeps the static image from being replaced by the Lottie path below.
            return
        }

        val loadable =
            SuperappBridges.superappLottieBridge
                .loadImage(context, ImageLoaderBridge.ViewParams(splashScreen.url))
                .toObservable()

        val retrySubscriptionDisposable = loadable.subscribe(
            { imageLoadResult: ImageLoaderBridge.ImageLoadResult ->
                replacerView.replaceContent(imageLoadResult.view)

                val progressBar = loaderView.findViewById<View?>(ViewIds.progress)
                if (splashScreen.isLoaderVisible) {
                    imageLoadResult.dispose()
                    progressBar?.let { ViewExtensions.invisible(it) }
                } else {
                    progressBar?.let { ViewExtensions.visible(it) }
                }
            },
            { throwable: Throwable? ->
                if (BuildInfo.isDebug()) {
                    // Load failures are silent in release builds. Debug builds show a short toast
                    // that includes the app title.
                    Toast.makeText(
                        context,
                        context.resources.getString(StringRes.splashLoadError, app.title),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
        // Adding the subscription to the shared disposables ties it to the owner's lifetime, so
        // clearing them cancels a load that is still in flight.
        this.disposables.addToDisposables(retrySubscriptionDisposable)
    }
}
