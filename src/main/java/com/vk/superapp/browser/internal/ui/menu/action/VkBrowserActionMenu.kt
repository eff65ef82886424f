/*
 * Shows the browser's action menu as a modal bottom sheet whose items come from an
 * ActionMenuPresenter and are displayed through an ActionMenuController. Host state is read from
 * the IBridgeHost at construction: pinned, notifications, camera, location, push and
 * recommendation eligibility. Tags are not read then; they and the flags change only through the
 * update methods. Every update stores the new value, forwards it to the presenter and is replayed
 * once the sheet content is ready. Calling show builds the sheet and then attaches the presenter,
 * whose PresenterCallback pushes items and close and expand requests back. Dismissal detaches it,
 * clears the items and closes any open extra dialogs.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import androidx.core.view.WindowInsetsCompat
import bridge.IBridgeHost
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.toActivity
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.BottomSheetCallback
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.util.Screen
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import menu.MenuCallback
import menu.MenuView

class VkBrowserActionMenu(
    delegate: IBridgeHost,
    isShortcutsSupported: Boolean,
    callback: MenuCallback,
    isDevConsoleShowed: Boolean
) : MenuView, ModalBottomSheetBehavior.HideStrategy {
    /**
     * This host is kept to check the fullscreen option both while building the sheet and when
     * insets arrive.
     */
    private val host = delegate
    private var bottomSheet: ModalBottomSheet? = null
    /**
     * This is set by show and gives the Activity for onboarding dialogs and the landscape checks.
     * It is null before the first show.
     */
    private var hostContext: Context? = null
    private val presenter: ActionMenuPresenter = ActionMenuPresenter(
        delegate,
        callback,
        isShortcutsSupported,
        isDevConsoleShowed
    )

    private val horizontalOnboarding: HorizontalActionsOnboarding = object : HorizontalActionsOnboarding() {
        override fun showOnboarding(action: HorizontalAction, rect: Rect) {
            // If the stored context yields no Activity, nothing happens and any earlier onboarding
            // dialog stays open.
            hostContext?.toActivity()?.let { activity: Activity ->
                onboardingDialog?.dismiss()
                // Example: ADD_TO_RECOMMENDATION with an eligible app and cameraAllowed exactly
                // false shows the onboarding. If cameraAllowed is null or true, or the action is
                // any other one, the old dialog is dismissed and the field becomes null.
                onboardingDialog =
                    if (isRecommendationEligible && cameraAllowed == false && (action == HorizontalAction.ADD_TO_RECOMMENDATION || action == HorizontalAction.REMOVE_FROM_RECOMMENDATION)) {
                        // Confirming in the onboarding runs the same horizontal action through the
                        // presenter.
                        SuperAppBridge.uiRouter().showHorizontalActionsOnboarding(activity, rect, true) {
                            presenter.onHorizontalActionClick(action)
                        }
                    } else {
                        null
                    }
            }
        }
    }

    private val otherOnboarding: OtherActionOnboarding = object : OtherActionOnboarding() {}

    private val controller: ActionMenuController =
        ActionMenuController(presenter, otherOnboarding, horizontalOnboarding)

    /**
     * These are snapshots taken once at construction, calling findApp for each field. Later values
     * arrive only through the update methods.
     */
    private var isPinned = delegate.isPinned()
    /**
     * Without an app, notifications count as false, while the nullable flags below stay null,
     * meaning unknown; they are never sent to the presenter.
     */
    private var isNotificationsAllowed: Boolean = delegate.findApp()?.isNotificationsAllowed() ?: false
    private var isLocationAllowed: Boolean? = delegate.findApp()?.isLocationAllowed()
    var cameraAllowed: Boolean? = delegate.findApp()?.isCameraAllowed()
        private set
    private var isPushEnabled: Boolean? = delegate.findApp()?.isPushEnabled()
    /**
     * The app is eligible unless it is found and reports being restricted; a missing app counts as
     * eligible.
     */
    private var isRecommendationEligible: Boolean = delegate.findApp()?.isRecommendationRestricted() != true

    private var isSwipeEnabled: Boolean = false
    private var tags: List<String>? = null

    private var firstDialog: SuperappUiRouterBridge.Dismissible? = null
    private var secondDialog: SuperappUiRouterBridge.Dismissible? = null
    private var onboardingDialog: SuperappUiRouterBridge.Dismissible? = null
    private var thirdDialog: SuperappUiRouterBridge.Dismissible? = null
    private val sheetCallback = object : BottomSheetCallback.Default() {
        override fun onShow() {
            presenter.onSheetShown()
        }

        override fun onHide() {
            presenter.onSheetHidden()
        }
    }

    // While expanded, the drag goes to the list as long as it can still scroll in that direction.
    override fun canHide(state: Int, deltaY: Float): Boolean {
        // State 3 is treated as expanded. Example with the sheet expanded: for CAN_SCROLL_TOP,
        // deltaY -5 returns false and deltaY 5 returns true; for CAN_SCROLL_BOTTOM it is the
        // reverse, with 0 also returning false. CAN_SCROLL_BOTH returns false whenever the sheet
        // is expanded. When not expanded, every case returns true.
        val isExpanded = state == 3
        return when (scrollState) {
            RecyclerViewState.CAN_SCROLL_TOP -> !(deltaY < 0f) || !isExpanded
            RecyclerViewState.CAN_SCROLL_BOTTOM -> !(deltaY >= 0f) || !isExpanded
            RecyclerViewState.CAN_SCROLL_BOTH -> !isExpanded
            else -> true
        }
    }

    override fun show(context: Context, tag: String, themeId: Int?) {
        // The context is stored before showSheet, so the builder's landscape check and the later
        // onboarding can use it.
        hostContext = context
        showSheet(context, tag)
        val callback = PresenterCallback()
        // The presenter is attached only after the sheet is built, and each show creates a new
        // callback.
        presenter.attach(callback)
    }

    override fun dismiss() {
        bottomSheet?.dismiss()
    }

    override fun updatePinned(value: Boolean) {
        // The field is updated too, so the next content-ready replay sends the current value.
        isPinned = value
        presenter.onPinnedChanged(value)
    }

    override fun updateNotificationsAllowed(value: Boolean) {
        isNotificationsAllowed = value
        presenter.onNotificationsAllowedChanged(value)
    }

    override fun updateCameraAllowed(value: Boolean?) {
        // A null value is stored but not forwarded, so the presenter keeps whatever it last
        // received.
        cameraAllowed = value
        value?.also(presenter::onCameraAllowedChanged)
    }

    override fun updateLocationAllowed(value: Boolean?) {
        isLocationAllowed = value
        value?.also(presenter::onLocationAllowedChanged)
    }

    override fun updatePushEnabled(value: Boolean?) {
        isPushEnabled = value
        value?.also(presenter::onPushEnabledChanged)
    }

    override fun updateSwipeEnabled(value: Boolean) {
        isSwipeEnabled = value
        presenter.onSwipeEnabledChanged(value)
    }

    override fun updateTags(value: List<String>?) {
        tags = value
        presenter.onTagsChanged(tags)
    }

    override fun hide() {
        bottomSheet?.hideSheet()
    }

    private fun showSheet(context: Context, tag: String) {
        SuperAppBridge.checkInitialized()
        SuperAppBridge.checkInitialized()
        SuperAppBridge.checkInitialized()
        SuperAppBridge.checkInitialized()

        val builder = ModalBottomSheet.ModalBottomSheetBuilder(context, sheetCallback)
            .setBackgroundColor(context.resolveColor(coreres.Dimens.sheet_background))
            .setOnDismissListener { dialogInterface ->
                presenter.detach()
                // Emptying the controller and dropping the sheet reference make dismiss, hide and
                // expand requests do nothing until the next show.
                controller.setItems(emptyList())
                bottomSheet = null
                firstDialog?.dismiss()
                onboardingDialog?.dismiss()
                secondDialog?.dismiss()
                thirdDialog?.dismiss()
            }.setDraggable(false)
            .setSkipCollapsed(true)
            .setShowToolbar(false)
            .setContentPadding(0)
            .setLandscape(hostContext?.let { Screen.isLandscape(it) } == true)
            .setOnDragStateChanged(
                {
                    // Any change of drag state turns swipe off and tells the presenter.
                    isSwipeEnabled = false
                    presenter.onSwipeEnabledChanged(isSwipeEnabled)
                }
            ).setPeekHeight(0)
            .setOnScrollStateChanged { state ->
                scrollState = state
            }.setOnContentReady {
                // Cached state is replayed to the presenter once the content exists; the nullable
                // flags are replayed only when known.
                presenter.onNotificationsAllowedChanged(isNotificationsAllowed)
                presenter.onPinnedChanged(isPinned)
                cameraAllowed?.also(presenter::onCameraAllowedChanged)
                isLocationAllowed?.also(presenter::onLocationAllowedChanged)
                isPushEnabled?.also(presenter::onPushEnabledChanged)
                presenter.onTagsChanged(tags)
            }.setOnApplyWindowInsets { view, insets ->
                if (host.options().isFullscreen()) {
                    // Fullscreen in landscape consumes the insets, so views reached after this
                    // listener get none; in every other case the insets pass through unchanged.
                    if (hostContext?.let(Screen::isLandscape) == true) {
                        return@setOnApplyWindowInsets WindowInsetsCompat.CONSUMED
                    }
                }

                return@setOnApplyWindowInsets insets
            }

        // A fullscreen sheet opens expanded on phones; on tablets it is made fullscreen but not
        // expanded on show.
        if (host.options().isFullscreen()) {
            builder
                .enableFullscreen()
                .also {
                    if (!Screen.isTablet(context)) {
                        builder.expandOnShow()
                    }
                }
        }

        // The shown sheet is kept for dismiss, hide and expand until the dismiss listener clears
        // it.
        bottomSheet = builder
            .setContentMargin(0)
            .setAdapter(controller = controller, withAlphaAnimation = true)
            .show(tag)
    }

    /**
     * This starts as CAN_SCROLL_BOTTOM until the sheet reports its first scroll state, and canHide
     * reads it.
     */
    private var scrollState: RecyclerViewState = RecyclerViewState.CAN_SCROLL_BOTTOM


    /**
     * This relays the presenter's requests to the controller and the sheet while the presenter is
     * attached.
     */
    private inner class PresenterCallback : PresenterListener {
        override fun onItemsChanged(menuConfig: List<ActionMenuItem>) {
            controller.setItems(menuConfig)
        }

        override fun onCloseRequested() {
            this@VkBrowserActionMenu.dismiss()
        }

        /**
         * If no sheet is showing, or its dialog is not a ModalBottomSheetDialog, the request is
         * ignored.
         */
        override fun onExpandRequested() {
            (bottomSheet?.dialog as? ModalBottomSheetDialog)?.expand()
        }
    }

    companion object
}
