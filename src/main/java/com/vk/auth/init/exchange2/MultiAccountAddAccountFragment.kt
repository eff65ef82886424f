/*
 * Shows a screen for choosing or adding an account in a multi-account setup. A presenter is built
 * from the fragment arguments, and the screen renders its user list through an
 * ExchangeUserAdapter. onCreateView picks one of two layouts from a device flag, and that choice
 * then steers onViewCreated: it binds either the legacy toolbar views or a top bar with blur and
 * inset handling, and it picks the loading dialog type. Scrolling drives the header: the legacy
 * path cross-fades the toolbar title and logo, and the new path sets the top bar's transform
 * fraction from the title's scroll position. Adapter clicks go to the presenter, and a remove
 * click also opens a logout confirmation.
 */
package com.vk.auth.init.exchange2

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.base.AuthLegoScreenSpinnerDialog
import com.vk.auth.base.BaseAuthFragment2
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthStatSender
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.ui.AuthLegoAlerts
import com.vk.core.extensions.ContextExtensions2
import com.vk.core.extensions.ContextExtensions3
import com.vk.core.extensions.getLocationRect
import com.vk.core.extensions.gone
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.visible
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterialView
import com.vk.core.util.ScreenUtils
import com.vk.core.util.ScreenUtils2
import com.vk.core.view.components.topbar.VkTopBar
import com.vk.core.view.components.topbar.VkTopBarStyle
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.ModelExtensions
import com.vk.emailactualization.api.di.EmailActualizationComponent
import com.vk.phoneactualization.api.di.PhoneActualizationComponent
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.core.ui.Dialog2
import com.vk.superapp.core.ui.ProgressDialogWrapper
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import app.dialogs.DialogListenerOwner
import app.dialogs.ThemedAlertDialog
import icons.IconResources
import attrs.ThemeAttrs
import text.TextSource
import di.fragmentDiContext
import g8.LayoutIds
import authui.StringIds
import g8.ViewIds
import views.MultiAccountExchangeView

class MultiAccountAddAccountFragment : BaseAuthFragment2<MultiAccountExchangePresenter>(), MultiAccountExchangeView {

    /**
     * Set in onCreateView before anything else reads it; every later branch between the two
     * layouts depends on this value.
     */
    private var isNewLayout = false
    /**
     * Stays Int.MAX_VALUE when no MultiAccountData is passed, so the users.size >= accountLimit
     * checks in showUsers never report a full list.
     */
    private var accountLimit = Int.MAX_VALUE
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var recycler: RecyclerView
    private lateinit var scrollView: NestedScrollView
    private lateinit var linearLayout: LinearLayout

    /**
     * Assigned only on the new-layout path and nulled in onDestroyView so the fragment holds no
     * views after its view is gone.
     */
    private var materialView: VkMaterialView? = null
    private var appBarLayout: AppBarLayout? = null
    /**
     * The next three are initialized only in bindViews, so only the legacy path may touch them;
     * reading them on the new layout would throw UninitializedPropertyAccessException.
     */
    private lateinit var toolbarLogo: ImageView
    private lateinit var titleToolbar: TextView
    private lateinit var closeIconView: ImageView

    // New layout views
    private var topBar: VkTopBar? = null
    /**
     * statusBarHeight plus barHeight gives the header height, for example 24 + 56 = 80 px, which
     * is used for the material view height and the content top padding.
     */
    private var statusBarHeight = 0
    private var barHeight = 0

    private lateinit var userAdapter: ExchangeUserAdapter
    /**
     * Created in onViewCreated; onDestroyView checks isInitialized so a view destroyed before that
     * point does not throw.
     */
    private lateinit var dialogHolder: Dialog2

    /**
     * A missing MultiAccountData yields an empty user list and no account limit, and a missing
     * isAppStart flag counts as false.
     */
    override fun createPresenter(savedInstanceState: Bundle?): MultiAccountExchangePresenter {
        val multiAccountData: MultiAccountData? = requireArguments().getParcelable(KEY_MULTI_ACCOUNT_DATA)
        accountLimit = multiAccountData?.accountsLimit ?: Int.MAX_VALUE
        val analytics = fragmentDiContext.get(MultiAccountComponent::class).analytics
        val users = multiAccountData?.usersInMultiAccount ?: emptyList()
        // Read again in getEventScreen, so both places see the same argument value.
        val isAppStart = arguments?.getBoolean(KEY_AUTH_ON_APP_START) ?: false
        return MultiAccountExchangePresenter(savedInstanceState, users, analytics, isAppStart)
    }

    /**
     * Stores the layout choice here because onViewCreated, showUsers and onRemoveRequested branch
     * on it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isNewLayout = DeviceTypeHelper.isNewLayoutEnabled(requireContext())
        val layoutId = if (isNewLayout) {
            LayoutIds.vk_fragment_multi_account_add_account_new
        } else {
            LayoutIds.vk_fragment_multi_account_add_account
        }
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Resets both heights so the recreated view measures them again; the layout listener only
     * calls updateHeaderHeight when the height differs from barHeight, so a stale value could skip
     * the update.
     */
    override fun onDestroyView() {
        if (::dialogHolder.isInitialized) {
            dialogHolder.dismiss()
        }
        materialView = null
        appBarLayout = null
        topBar = null
        barHeight = 0
        statusBarHeight = 0
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both actualization controllers receive the current activity before any views are bound.
        fragmentDiContext().get(PhoneActualizationComponent::class).controller.setActivity(activity)
        fragmentDiContext().get(EmailActualizationComponent::class).controller.attach(activity)

        title = view.findViewById(ViewIds.vk_title)
        description = view.findViewById(ViewIds.vk_description)
        recycler = view.findViewById(ViewIds.vk_list)
        scrollView = view.findViewById(ViewIds.vk_scroll_view)
        linearLayout = view.findViewById(ViewIds.vk_content_layout)

        if (isNewLayout) {
            // Sets the logo only when it is not already visible, so a logo shown elsewhere keeps
            // its image.
            getLogoView()?.takeIf { it.visibility != View.VISIBLE }?.apply {
                setImageResource(IconResources.ic_vk_icon_logo_vk_blue_28)
                visible()
            }
            setupLegoViews(view)
        } else {
            bindViews(view)
        }

        // Both dialog types are Dialog2, so setLoading and onDestroyView work without checking the
        // layout.
        dialogHolder = if (isNewLayout) {
            AuthLegoScreenSpinnerDialog(requireContext())
        } else {
            ProgressDialogWrapper(requireContext())
        }

        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler.itemAnimator = null

        // Add and select clicks go straight to the presenter, while drop clicks go through
        // onRemoveRequested for confirmation.
        userAdapter = ExchangeUserAdapter(object : ExchangeUserAdapter.Callback {
            override fun onAddAccountClicked() {
                presenter.onLoginClicked()
            }

            override fun onAccountClicked(userId: UserItem) {
                presenter.onAccountSelected(userId, AuthStatSender.Element.AVATAR_BUTTON)
            }

            override fun onDropAccountClicked(userId: UserItem) {
                onRemoveRequested(userId)
            }
        }, accountLimit, isNewLayout)
        recycler.adapter = userAdapter

        // Attached only after userAdapter and dialogHolder exist, because showUsers and setLoading
        // use them.
        presenter.attachView(this)
        // The scroll listener fires only on scroll, so the legacy header alpha is computed once
        // here for the initial position.
        if (!isNewLayout) {
            updateTitleAlpha()
        }
    }

    private fun bindViews(view: View) {
        setAuthToolbar(view.findViewById<VkAuthToolbar>(ViewIds.vk_toolbar))
        closeIconView = view.findViewById(ViewIds.vk_close_icon)
        titleToolbar = view.findViewById(ViewIds.vk_title_toolbar)
        val authRouter = AuthConfigHolder.authRouter
        val showBackButton = authRouter.isBackButtonVisible(requireActivity())
        // Without a back button, the title gets a 16 dp top margin in place of the space the
        // button row would take.
        if (!showBackButton) {
            title.setMarginTop(ScreenUtils.dp(16))
        }
        val toolbarLogo = view.findViewById<ImageView>(ViewIds.vk_logo)
        // The logo shows only when the back button is hidden, so the two never appear together.
        toolbarLogo.isVisible = !authRouter.isBackButtonVisible(requireActivity())
        val toolbarPicture = authRouter.getToolbarPicture(requireActivity())
        toolbarLogo.setImageDrawable(toolbarPicture)
        this.toolbarLogo = toolbarLogo
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int -> updateTitleAlpha() }
        // The close icon appears only when createArguments was given showCloseButton = true, and
        // it routes to the activity's back handling.
        if (arguments?.getBoolean(KEY_CLOSE_BUTTON) == true) {
            closeIconView.visible()
            closeIconView.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Compares on-screen rects: once the title rises above the toolbar's bottom edge, the toolbar
     * title fades in by the overlap divided by the toolbar height, and the logo fades out by the
     * same amount. Example: toolbar bottom 200, title top 170 and height 60 give an alpha of 0.5
     * for both; with a title top of 100 the ratio is capped at 1.
     */
    private fun updateTitleAlpha() {
        val contentRect = titleToolbar.getLocationRect()
        val titleRect = title.getLocationRect()
        val alphaValue: Float
        if (titleRect.top < contentRect.bottom) {
            alphaValue = ((contentRect.bottom.toFloat() - titleRect.top.toFloat()) / titleToolbar.height).coerceAtMost(1.0f)
            titleToolbar.alpha = alphaValue
            toolbarLogo.alpha = 1.0f - alphaValue
        } else {
            titleToolbar.alpha = 0.0f
            toolbarLogo.alpha = 1.0f
        }
    }

    private fun setupLegoViews(view: View) {
        // Applies header and body text appearances from theme attributes and drops font padding so
        // the text lines up in the new layout.
        title.setTextAppearance(ContextExtensions3.resolveAttrResId(requireContext(), ThemeAttrs.vk_header_h_1))
        description.setTextAppearance(ContextExtensions3.resolveAttrResId(requireContext(), ThemeAttrs.vk_text_text_l))
        title.setIncludeFontPadding(false)
        description.setIncludeFontPadding(false)

        val vkTopBar = view.findViewById<VkTopBar>(ViewIds.vk_top_bar)
        topBar = vkTopBar
        vkTopBar.setMiddle(VkTopBar.Middle.Text(VkTopBar.Middle.Text.Title(getString(StringIds.vk_connect_settings))))
        vkTopBar.setMiddleOverlay(VkTopBar.Middle.Empty)
        vkTopBar.style = VkTopBarStyle(VkTopBar.Background.StaticBackground(), false, false)
        vkTopBar.setTransparentBackground(true)
        // A fraction of 1 matches the unscrolled state, because updateTopBarTransform passes 1
        // minus the scroll fraction.
        vkTopBar.setTransformFraction(1.0f)

        if (arguments?.getBoolean(KEY_CLOSE_BUTTON) == true) {
            val drawable = ContextExtensions2.getTintedDrawable(requireContext(), IconResources.ic_vk_cancel_outline_24, ThemeAttrs.vk_close_icon_tint)
            // If the tinted drawable cannot be resolved, no close action is added at all.
            if (drawable != null) {
                val closeDrawable = ModelExtensions.toIconDrawable(drawable)
                val contentDescription = TextSource.fromResource(StringIds.vk_accessibility_close)
                val closeIconTint = IconTint.fromColor(ContextExtensions3.resolveColor(requireContext(), ThemeAttrs.vk_close_icon_tint))
                val closeIconModel = IconModel.fromDrawable(closeDrawable)
                vkTopBar.setAfter(
                    VkTopBar.Action.fromMain(
                        VkTopBar.Action.Button2.IconButton(
                            closeIconModel,
                            contentDescription,
                            { activity?.onBackPressed() },
                            iconTint = closeIconTint
                        )
                    )
                )
            }
        }

        val blurContentView = view.findViewById<VkBlurContentView>(ViewIds.vk_blur_content)
        appBarLayout = view.findViewById(ViewIds.vk_app_bar_layout)
        statusBarHeight = ScreenUtils2.getStatusBarHeight(requireContext())
        // The material view is optional in the layout; when present it is shown and blurs the blur
        // content view behind the header.
        materialView = view.findViewById<VkMaterialView?>(ViewIds.vk_toolbar_material)?.apply {
            visibility = View.VISIBLE
            setBlurSourceDeprecated(blurContentView)
        }

        // Recomputes the header only when the bar height actually changes; updateHeaderHeight
        // changes padding and triggers another layout, so updating on every layout would repeat
        // needlessly.
        vkTopBar.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val newHeight = bottom - top
            if (newHeight != barHeight) {
                barHeight = newHeight
                updateHeaderHeight()
            }
        }

        // Inset handling for new layout
        view.fitsSystemWindows = false
        // The top inset becomes the app bar's top padding and replaces the status bar height read
        // earlier, the bottom inset plus 16 dp becomes the content's bottom padding, and the
        // insets are also forwarded to the base listener. The same insets object is returned.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemInsets = insets.g(WindowInsetsCompat.s_2.i())
            appBarLayout?.setPadding(
                appBarLayout!!.paddingLeft,
                systemInsets.top,
                appBarLayout!!.paddingRight,
                appBarLayout!!.paddingBottom
            )

            linearLayout.setPadding(
                linearLayout.paddingLeft,
                linearLayout.paddingTop,
                linearLayout.paddingRight,
                ScreenUtils.dp(16) + systemInsets.bottom
            )

            statusBarHeight = systemInsets.top
            updateHeaderHeight()
            getWindowInsetsListener().onInsetsChanged(Rect(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom))
            insets
        }
        ViewCompat.u0(view)

        // bindViews is not called on this path, so this is the only scroll listener and it drives
        // the top bar transform.
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            updateTopBarTransform()
        }
    }

    /**
     * The fraction grows from 0 to 1 as the scroll passes the title's top edge measured below the
     * header. Example: a header of 24 + 56 = 80, title.top 120 and title height 40 give titleTop
     * 40; scrollY 60 gives (60 - 40) / 40 = 0.5, so the bar gets 0.5. When the content does not
     * overflow, the title has no height, or the title sits under the header, the fraction stays 0
     * and the bar gets 1.
     */
    private fun updateTopBarTransform() {
        val topBar = topBar ?: return

        val titleHeight = title.height.toFloat()
        var fraction = 0f

        val firstChild = scrollView.getChildAt(0)
        if (firstChild != null && firstChild.height - scrollView.height > 0 && titleHeight > 0) {
            // Header height is statusBarHeight + barHeight
            val containerHeight = statusBarHeight + barHeight
            val titleTop = title.top - containerHeight
            if (titleTop > 0) {
                fraction = (scrollView.scrollY - titleTop) / titleHeight.toFloat()
                fraction = fraction.coerceIn(0f, 1f)
            }
        }

        topBar.setTransformFraction(1f - fraction)
    }

    /**
     * Sizes the material view to the header and pads the content top by the same amount so the
     * content starts below the overlaying header.
     */
    private fun updateHeaderHeight() {
        val headerHeight = statusBarHeight + barHeight
        val materialView = materialView
        if (materialView != null && materialView.height != headerHeight) {
            materialView.apply {
                layoutParams = layoutParams.apply {
                    height = headerHeight
                }
            }
        }

        // Update content padding top
        linearLayout.setPadding(
            linearLayout.paddingLeft,
            headerHeight,
            linearLayout.paddingRight,
            linearLayout.paddingBottom
        )

        // Posted because title.top only reflects the new padding after the next layout pass.
        linearLayout.post {
            updateTopBarTransform()
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            dialogHolder.show()
        } else {
            dialogHolder.dismiss()
        }
    }

    override fun setButtonsLocked(locked: Boolean) {}

    override fun onUsersUpdated(users: MutableList<UserItem>, currentUserIndex: Int) {}

    /**
     * A first user with the EDU profile type switches the logo to the education icon. The texts
     * then depend on the layout and the limit; for example, with a limit of 5 and 5 users, the
     * legacy layout shows the full title and the description.
     */
    override fun showUsers(users: List<UserItem>, currentUserIndex: Int) {
        if (users.firstOrNull()?.profileType == AccountProfileType.EDU) {
            val icon = getLogoView()
            icon?.setImageResource(IconResources.ic_vk_icon_profile_edu_28)
        }
        if (isNewLayout) {
            title.setText(StringIds.vk_ids_selection_choose_profile)
            if (users.size >= accountLimit) {
                description.setText(StringIds.vk_add_account_full_description)
            } else {
                description.setText(StringIds.vk_auth_select_profile)
            }
            description.visible()
        } else {
            if (users.size >= accountLimit) {
                title.setText(StringIds.vk_add_account_full)
                description.visible()
            } else {
                title.setText(StringIds.vk_add_account)
                description.gone()
            }
        }
        userAdapter.setUsers(users)
    }

    /**
     * Passes the user to the adapter's updateUser; the list itself is not replaced here.
     */
    override fun removeUser(user: UserItem) {
        userAdapter.updateUser(user)
    }

    /**
     * The presenter hears about the drop before the dialog opens and whatever the user chooses;
     * onLogoutClicked runs only on the positive button.
     */
    private fun onRemoveRequested(user: UserItem) {
        presenter.onAccountDropped(user)
        if (isNewLayout) {
            AuthLegoAlerts.show(
                requireContext(),
                title = getString(StringIds.vk_ids_selection_logout_alert_title),
                subtitle = getString(StringIds.vk_ids_selection_logout_alert_subtitle),
                positiveText = getString(StringIds.vk_ids_selection_logout_alert_continue),
                negativeText = getString(StringIds.vk_ids_cancel_btn),
                buttonTypes = listOf(AuthLegoAlerts.ButtonType.NEGATIVE, AuthLegoAlerts.ButtonType.DESTRUCTIVE),
                onPositiveClick = { presenter.onLogoutClicked(user) }
            )
        } else {
            // The negative button has an empty handler, so it only closes the dialog.
            ThemedAlertDialog.newBuilder(requireActivity()) { _ -> object : DialogListenerOwner {} }
                .setTitle(StringIds.vk_ids_selection_logout_alert_title)
                .setMessage(StringIds.vk_ids_selection_logout_alert_subtitle)
                .setPositiveButton(StringIds.vk_ids_selection_logout_alert_continue) { _, _ ->
                    presenter.onLogoutClicked(user)
                }
                .setNegativeButton(StringIds.vk_ids_cancel_btn) { _, _ -> }
                .show()
        }
    }

    /**
     * Reports the start screen when the screen was opened at app start, and the add-account screen
     * otherwise.
     */
    override fun getEventScreen(): SchemeStatSak.EventScreen {
        val isAppStart = arguments?.getBoolean(KEY_AUTH_ON_APP_START) ?: false
        return if (isAppStart) SchemeStatSak.EventScreen.START_PROCEED_AS else SchemeStatSak.EventScreen.MULTI_ACC_ADD_ACCOUNT
    }

    companion object {
        /**
         * These keys must match between createArguments and the readers in createPresenter,
         * bindViews, setupLegoViews and getEventScreen.
         */
        private const val KEY_MULTI_ACCOUNT_DATA = "multiaccData"
        private const val KEY_CLOSE_BUTTON = "showCloseButton"
        private const val KEY_AUTH_ON_APP_START = "isAppStart"

        /**
         * Builds the arguments this fragment expects, holding the account data and both flags
         * under the keys above.
         */
        fun createArguments(multiAccountData: MultiAccountData, showCloseButton: Boolean, isAppStart: Boolean): Bundle {
            return Bundle().apply {
                putParcelable(KEY_MULTI_ACCOUNT_DATA, multiAccountData)
                putBoolean(KEY_CLOSE_BUTTON, showCloseButton)
                putBoolean(KEY_AUTH_ON_APP_START, isAppStart)
            }
        }
    }
}
