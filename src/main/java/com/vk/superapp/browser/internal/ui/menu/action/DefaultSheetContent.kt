/*
 * Builds and shows the action-menu bottom sheet and relays the sheet's setter calls to an
 * ActionMenuPresenter. show wraps and stores the context, builds the sheet in showMenu, then
 * attaches presenterCallback, through which the presenter replaces the adapter's items, dismisses
 * the sheet or requests a relayout. The factory, picked once by the redesign flag, supplies the
 * builder, the item adapter, the themed context and extra configuration. bottomSheet is null
 * before show and after dismissal, and every sheet operation here checks it.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import androidx.core.view.WindowInsetsCompat
import app.browser.AppBrowserPresenter
import com.vk.core.extensions.resolveColor
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.ui.ViewIds
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.BottomSheetDialog2
import com.vk.core.ui.bottomsheet.BottomSheetDialog3
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappUiRouterBridge
import app.resids.ResourceIds
import snackbar.BottomSheetController
import snackbar.BrowserCallbacks
import snackbar.SnackbarShower
import strings.StringRes

class DefaultSheetContent(
    internal val delegate: AppBrowserPresenter,
    isShortcutsSupported: Boolean,
    callback: BrowserCallbacks,
    isDevConsoleShowed: Boolean,
) : BottomSheetController,
    SnackbarShower,
    ModalBottomSheetBehavior.SheetContent {

    /**
     * Initial flag values come from the delegate at construction; the favourite and notification
     * flags are null when there is no web app.
     */
    private var isActionEnabled = delegate.isActionEnabled
    private var isFavourite = delegate.webApp?.isFavorite
    private var isNotificationsEnabled = delegate.webApp?.isNotificationsEnabled
    private var isDraggable = false
    private var tags: List<String>? = null
    private var bottomSheet: BottomSheet? = null
    internal var context: Context? = null
    private var uiRouter: SuperappUiRouterBridge.UiRouterDialog? = null
    /**
     * Last scroll state reported by the sheet, read by canDragSheet.
     */
    private var scrollState = RecyclerViewState.CAN_SCROLL_BOTTOM
    /**
     * Forwards the sheet's show and hide events to the presenter.
     */
    private val trackerListener =
        object : BottomSheetDialog2.Listener {
            override fun onShow() {
                presenter.onShown()
            }

            override fun onHide() {
                presenter.onHidden()
            }
        }
    /**
     * Chosen once per instance by the redesign flag; with the redesign, the string set depends on
     * the app config's alternative-texts switch.
     */
    private val bottomSheetFactory: MenuBuilderFactory =
        if (MenuFeatureFlags.isRedesignEnabled()) {
            CounterHolder(
                if (delegate.appConfig.useAlternativeTexts) StringRes.ALTERNATIVE else StringRes.DEFAULT,
            )
        } else {
            DefaultMenuBuilderFactory
        }
    private val onboardingSource = object : OnboardingSource {}

    /**
     * Must be declared before menuView, which receives it as listener during property
     * initialization.
     */
    internal val presenter = ActionMenuPresenter(
        delegate = delegate,
        callbacks = callback,
        isShortcutsSupported = isShortcutsSupported,
        isDevConsoleShowed = isDevConsoleShowed,
    )

    private val menuView = bottomSheetFactory.createPresenter(
        listener = presenter,
        onboarding = onboardingSource,
    )

    override fun show(
        context: Context,
        tag: String,
        themeId: Int?,
    ) {
        // The wrapped context is stored because the tablet checks in showMenu and the top-inset
        // lookup in MenuSnapStrategy read this.context.
        val themedContext = bottomSheetFactory.wrapContext(context)
        this.context = themedContext
        showMenu(themedContext, tag)
        // Attached after showMenu has assigned bottomSheet, so dismiss and layout requests from
        // the presenter can reach the sheet.
        presenter.setCallback(presenterCallback)
    }

    override fun setCancelable(value: Boolean) {
        // The value is kept and forwarded to the presenter as the action-enabled flag.
        isActionEnabled = value
        presenter.setActionEnabled(isActionEnabled)
    }

    override fun setDraggable(value: Boolean?) {
        // Forwarded to presenter.setFavourite only when non-null; a null is stored without
        // notifying.
        isFavourite = value
        isFavourite?.let { presenter.setFavourite(it) }
    }

    override fun canDragSheet(
        state: Int,
        deltaY: Float,
    ): Boolean {
        // Only state 3 restricts dragging. Example: state 3 with CAN_SCROLL_TOP and deltaY -4
        // returns false, the same with deltaY 4 returns true; CAN_SCROLL_BOTH always blocks.
        val isDraggingToExpandedPosition = state == 3

        return when {
            !isDraggingToExpandedPosition -> true
            scrollState == RecyclerViewState.CAN_SCROLL_TOP && deltaY < 0f -> false
            scrollState == RecyclerViewState.CAN_SCROLL_BOTTOM && deltaY >= 0f -> false
            scrollState == RecyclerViewState.CAN_SCROLL_BOTH -> false
            else -> true
        }
    }

    override fun dismiss() {
        bottomSheet?.dismiss()
    }

    override fun show(snackbar: VkSnackbar) {
        // With a shown sheet the snackbar is bound to the blur content view of the sheet's window
        // and shown in it; otherwise it uses its default show.
        val window = bottomSheet?.dialog?.window
        if (window != null) {
            val contentView = window.decorView.findViewById<VkBlurContentView>(ViewIds.blurContent)
            snackbar.content.setupWithBlurContentView(contentView)
            snackbar.showInWindow(window)
        } else {
            snackbar.show()
        }
    }

    override fun setDimmed(value: Boolean) {
        isDraggable = value
        presenter.setDraggable(isDraggable)
    }

    override fun setHideOnTouch(value: Boolean?) {
        // A null is stored without notifying the presenter.
        isNotificationsEnabled = value
        isNotificationsEnabled?.let { presenter.setNotificationsEnabled(it) }
    }

    override fun setTags(value: List<String>?) {
        tags = value
        presenter.setTags(tags)
    }

    override fun hide() {
        bottomSheet?.hide()
    }

    private fun showMenu(
        context: Context,
        tag: String,
    ) {
        SuperappBridges.getUiRouter()
        val tmpBottomSheet = bottomSheetFactory
            .createBuilder(
                context = context,
                tracker = trackerListener,
            )
            .setBackgroundColor(context.resolveColor(ResourceIds.menuBackground))
            .setOnDismissListener {
                // Runs on dismissal: informs the presenter, empties the adapter and clears
                // bottomSheet so later dismiss, hide and snackbar calls see no sheet.
                presenter.onDismiss()
                menuView.setItems(emptyList())
                bottomSheet = null
                uiRouter?.dismiss()
            }
            .setDraggable(false)
            .setExpandedOnShow(true)
            .setShowToolbar(false)
            .setContentTopPadding(0)
            .setTabletMode(this.context?.let { ScreenUtils.isTablet(it) } ?: false)
            .setBottomSheetListener(
                BottomSheetShowListener(
                    menu = this,
                    requireLocationAgreement = false,
                ),
            )
            .setOnScrollStateChangedListener {
                scrollState = it
            }

        // Lets the chosen factory add its own settings and install MenuSnapStrategy as the height
        // calculator.
        bottomSheetFactory.configure(
            builder = tmpBottomSheet,
            contentSnapStrategy = MenuSnapStrategy(this),
        )

        // Insets are consumed only for full-screen apps on tablets; otherwise they pass through
        // unchanged.
        tmpBottomSheet.setOnApplyWindowInsetsListener { _, insets ->
            if (delegate.appConfig.isFullScreen &&
                this.context?.let { ScreenUtils.isTablet(it) } == true
            ) {
                WindowInsetsCompat.CONSUMED
            } else {
                insets
            }
        }

        // Full-screen apps get full-screen mode, plus edge-to-edge only in portrait.
        if (delegate.appConfig.isFullScreen) {
            tmpBottomSheet.setFullScreenMode()

            if (!ScreenUtils.isLandscape(context)) {
                tmpBottomSheet.setEdgeToEdge()
            }
        }

        // The sheet returned by show(tag) becomes the handle used by dismiss, hide, snackbars and
        // layout updates.
        bottomSheet = tmpBottomSheet
            .setContentBottomPadding(0)
            .setAdapter(menuView, true)
            .show(tag)
    }

    private val presenterCallback: ActionMenuCallback =
        object : ActionMenuCallback {
            override fun onMenuDismissed() {
                dismiss()
            }

            override fun onMenuItemsChanged(menuConfig: List<MenuItem2>) {
                menuView.setItems(menuConfig)
            }

            override fun onLayoutChanged() {
                val dialog = bottomSheet?.dialog
                // Only a BottomSheetDialog3 dialog is relaid out; no sheet or any other dialog
                // type makes this a no-op.
                when (val current = if (dialog is BottomSheetDialog3) dialog else null) {
                    null -> Unit
                    else -> current.updateLayout()
                }
            }
        }

    companion object
}
