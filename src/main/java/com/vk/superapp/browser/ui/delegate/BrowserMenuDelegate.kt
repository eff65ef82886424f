/*
 * Builds and manages the mini-app browser's menu button and its bottom-sheet controller.
 * wrapWithMenu uses presenter and callback flags to give a content view either no menu, an error
 * placeholder, an overlay menu pinned with ConstraintSet, or a vertical wrapper with the menu
 * above it, and it keeps the MenuView it creates. showMenuView later uses that stored view to show
 * a full or compact menu hint at its on-screen rect, waiting for layout if the view has not been
 * laid out yet. The swipe, visibility, enabled and filter setters all go to menuController, which
 * stays SnackbarSettings until recreateMenu swaps in a controller from the factory.
 */
package com.vk.superapp.browser.ui.delegate

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import app.browser.AppBrowserPresenter
import app.browser.LayoutViewFactory
import ids.ViewIds
import app.resids.ResourceIds
import strings.StringResources
import com.vk.core.extensions.colorFromContext
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.visibleRect
import com.vk.core.util.ScreenUtils
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.browser.ui.callback.VkBrowserCallback
import menu.MenuView
import com.vk.superapp.browser.ui.menu.VkBrowserMenuFactory
import icons.IconResources
import snackbar.BottomSheetController
import snackbar.BrowserCallbacks
import snackbar.SnackbarSettings
import statusbar.StatusBarUtils

class BrowserMenuDelegate(
    private val menuCallback: VkBrowserCallback,
    private val presenter: AppBrowserPresenter,
    private val callbackDelegate: BrowserCallbacks,
    private val browserView: VkBrowserView,
    private val viewComponentDelegate: LayoutViewFactory,
    private val contextProvider: () -> Context
) {
    /**
     * Set by wrapWithMenu for normal content; showMenuView, updateMenuApp, attachBrowserMenu and
     * getMenuRect do nothing or return null while it is null.
     */
    private var menuView: MenuView? = null
    /**
     * Set by wrapWithMenu only for error views, so an error menu never replaces the normal one.
     */
    private var errorMenuView: MenuView? = null
    /**
     * Starts as SnackbarSettings, so setter calls made before recreateMenu act on that controller,
     * not on a factory-made one.
     */
    private var menuController: BottomSheetController = SnackbarSettings

    /**
     * A factory from the callback takes priority; the default one reads the menu mode only once,
     * on first access.
     */
    private val menuFactory: VkBrowserMenuFactory by lazy {
        menuCallback.getMenuFactory() ?: VkBrowserMenuFactory(
            context = contextProvider(),
            presenter = presenter,
            navigation = callbackDelegate,
            router = browserView,
            menuMode = browserView.getDataHolder().state.getMenuMode()
        )
    }

    /**
     * Used when the menu view has not been laid out, so its screen rect is not yet known.
     */
    class LayoutListener(
        private val menuView: MenuView,
        private val delegate: BrowserMenuDelegate,
        private val activity: Activity
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing itself first makes the hint run on the first layout pass only, not on every
            // later relayout.
            v.removeOnLayoutChangeListener(this)
            // The anchor rect is shifted 4 dp down, the same shift positionMenuView uses, so both
            // paths place the hint in the same spot.
            val menuRect = menuView.getScreenRect().apply {
                offset(0, ScreenUtils.dp(4))
            }
            if (delegate.showFullMenu(activity, menuRect) == null) {
                delegate.showCompactMenu(activity, menuRect)
            }
            delegate.browserView.onMenuHintShown()
        }

    }

    /**
     * The wrapper is added into group and group itself is returned, unlike wrapWithMenu's vertical
     * path, which returns a new parent.
     */
    private fun addErrorPlaceholder(group: ViewGroup): ViewGroup {
        val errorPlaceholder = ImageView(contextProvider()).apply {
            id = ViewIds.errorMenuButton
            setImageResource(IconResources.errorMenuIcon)
            imageTintList = ColorStateList.valueOf(
                colorFromContext(context, ResourceIds.errorMenuIconTint)
            )
            contentDescription = context.getString(StringResources.errorMenuDescription)
            // Clicking goes through onErrorRetryClick to the presenter's view, with a throttle to
            // drop rapid repeat taps.
            setThrottledClickAction { onErrorRetryClick() }
        }
        val wrapper = LinearLayout(contextProvider()).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(
                errorPlaceholder,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    val dp16 = ScreenUtils.dp(16)
                    setMargins(dp16, dp16, dp16, dp16)
                }
            )
        }
        group.addView(wrapper)
        return group
    }

    private fun onErrorRetryClick() {
        presenter.view.onErrorMenuClick()
    }

    /**
     * Returns null when there is no app or the app has no onboarding; callers then show the
     * compact menu instead.
     */
    private fun showFullMenu(activity: Activity, rect: Rect) =
        presenter.getApp()?.getOnboarding()?.let {
            SuperappBridges.superappUiRouter.showFullMenu(activity, rect) { reloadFromFullMenu() }
        }

    /**
     * When no activity is found, no hint is shown and no listener is registered.
     */
    private fun positionMenuView(menuView: MenuView) = browserView.findActivity()?.let { activity ->
        if (ViewCompat.isLaidOut(menuView)) {
            val menuRect = menuView.getScreenRect().apply {
                offset(0, ScreenUtils.dp(4))
            }
            if (showFullMenu(activity, menuRect) == null) {
                showCompactMenu(activity, menuRect)
            }
            browserView.onMenuHintShown()
        } else {
            menuView.addOnLayoutChangeListener(LayoutListener(menuView, this, activity))
        }
    }

    private fun reloadFromFullMenu() = browserView.reload()

    private fun attachMenuView(group: ViewGroup, menuView: MenuView) {
        // A generated id is needed because ConstraintSet.connect refers to views by id.
        val id = View.generateViewId()
        menuView.id = id
        val layoutParams = menuFactory.createLayoutParams(
            presenter.isLauncherApp()
        )
        // For groups that are not a ConstraintLayout, only the factory's layout params position
        // the menu.
        group.addView(menuView, layoutParams)
        (group as? ConstraintLayout)?.let { layout ->
            val set = ConstraintSet()
            val type = presenter.getApp()?.getOrientation()
            // Decides whether the menu may be pinned to the start edge instead of the end edge
            val attachedToTop = type == 1
                    || (type == 0 && browserView.getScreenOrientation() == 2)
            // START is used only when the presenter allows it and attachedToTop holds; every other
            // case pins the menu to the end edge.
            val attachSide = if (presenter.isMenuAtStartAllowed() && attachedToTop) {
                ConstraintSet.START
            } else {
                ConstraintSet.END
            }

            // The set is cloned from the layout so that existing constraints of other children
            // stay in place when applyTo writes it back.
            set.clone(layout)
            val margin = VkBrowserMenuFactory.Companion
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin.getTopMargin())
            set.connect(id, attachSide, ConstraintSet.PARENT_ID, attachSide, margin.getSideMargin())
            set.applyTo(layout)
        }
    }

    private fun reloadFromCompactMenu() = browserView.reload()

    /**
     * This and the other setters below go to whichever controller is current at call time, so
     * values set before recreateMenu are not carried over to the new controller.
     */
    fun setAllowSwipe(state: Boolean) {
        menuController.setDimmed(state)
    }

    fun setNavigationVisible(state: Boolean?) {
        menuController.setHideOnTouch(state)
    }

    /**
     * Tags are set before show, so the sheet opens already filtered; "mini_app_options" is the tag
     * passed to show.
     */
    fun applyFilters(filters: List<String>) {
        menuController.run {
            setTags(filters)
            show(contextProvider(), "mini_app_options", SuperappBridges.superappInternalUi.getSakTheme((SuperappBridges.superappUi)))
        }
    }

    fun showMenuView() {
        // Does nothing if wrapWithMenu never created a normal menu.
        val menuView = menuView ?: return
        // The hint appears only when it is not blocked and either the app has onboarding or the
        // presenter forces it.
        if (!browserView.isMenuHintBlocked() &&
            (presenter.getApp()?.getOnboarding() != null || presenter.isMenuHintForced())
        ) {
            // The 300 ms delay gives the menu a chance to be laid out, so positionMenuView more
            // often takes the direct path.
            menuView.postDelayed({ positionMenuView(menuView) }, 300)
        }
    }

    fun updateMenuApp(app: WebApiApplication) {
        menuView?.let {
            menuFactory.updateApp(app, it)
        }
    }

    fun wrapWithMenu(parent: ViewGroup, isErrorView: Boolean): ViewGroup {
        // Error views skip the menu-enabled check, but if the callback hides the menu, every view
        // is returned unchanged.
        if ((!presenter.isMenuEnabled() && !isErrorView) || !menuCallback.isMenuVisible()) {
            return parent
        }

        // When there is no app, the placeholder is added before a menu is created, so no menu view
        // is stored.
        if (presenter.getApp() == null && presenter.hasSimpleErrorMenu() && isErrorView) {
            return addErrorPlaceholder(parent)
        }

        val menu = menuFactory.createMenuView(browserView.getScreenOrientation()) ?: return parent

        if (isErrorView) {
            errorMenuView = menu
        } else {
            menuView = menu
        }

        // When there is an app, the menu is created and stored first, and then the placeholder is
        // still shown in its place.
        if (presenter.hasSimpleErrorMenu() && isErrorView) {
            return addErrorPlaceholder(parent)
        }

        // Overlay menus float inside parent through constraints, so parent keeps its place in the
        // hierarchy.
        if (menuFactory.isOverlayMenu()) {
            attachMenuView(parent, menu)
            return parent
        }

        // The caller must use the returned wrapper in place of parent, since parent is now its
        // child below the menu.
        val wrapper = LinearLayout(contextProvider()).apply {
            orientation = LinearLayout.VERTICAL
            addView(menu)
            addView(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }

        return wrapper
    }

    fun attachBrowserMenu() {
        // Only a normal menu view enables this; status bar colouring then applies only when a
        // payment is pending.
        menuView ?: return
        presenter.getPendingPayment()?.let { fragment ->
            StatusBarUtils.applyOptionalStatusBarColor(
                fragment,
                contextProvider(),
                menuFactory.getStatusBarColor()
            )
        }
    }

    fun recreateMenu() {
        menuController = menuFactory.createMenuController()
    }

    fun dismissMenu() {
        menuController.dismiss()
    }

    private fun showCompactMenu(activity: Activity, rect: Rect) =
        SuperappBridges.superappUiRouter.showCompactMenu(
            activity = activity,
            rect = rect,
            onAppRemovedFromMenu = { reloadFromCompactMenu() }
        )

    fun getMenu(): BottomSheetController {
        return menuController
    }

    /**
     * Returns null if the container, its visible rect, or the menu is missing; otherwise it widens
     * a narrow menu that sits against the right edge.
     */
    fun getMenuRect(): Rect? {
        val container = viewComponentDelegate.getSecondaryContainer() ?: return null
        val rect = container.visibleRect ?: return null
        val menu = menuView?.getScreenRect() ?: return null
        // For example, with a visible rect ending at 1080, a menu from 1040 to 1080 that is 40 px
        // wide, and dp(64) of 168 px, the result is Rect(912, top, 1080, bottom).
        if (rect.right == menu.right) {
            val width = menu.right - menu.left
            val minWidth = ScreenUtils.dp(64)
            // A menu that is at least minWidth wide, or not flush with the right edge, is returned
            // as it is.
            if (width < minWidth) {
                return Rect(
                    menu.right - minWidth,
                    menu.top,
                    menu.right,
                    menu.bottom
                )
            }
        }
        return menu
    }

    fun isMenuShown(): Boolean {
        return menuFactory.isMenuShown()
    }

    fun setMenuVisibility(state: Boolean?) {
        menuController.setDraggable(state)
    }

    fun setMenuEnabledFlag(state: Boolean) {
        menuController.setCancelable(state)
    }
}
