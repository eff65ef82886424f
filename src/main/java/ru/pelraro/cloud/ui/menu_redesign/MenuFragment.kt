/*
 * Builds the side menu as a Groupie list and handles its clicks, including the multi-step logout.
 * The list has a user header, a quota card, an optional social-account action, Cloud and Account
 * sections, an optional apps section made from appwall ad banners, an optional free-space item and
 * a logout button. The whole list is rebuilt by refreshMenuItems when the view is created, when
 * the ad loads and when the tariff informer flow emits true. The ad listener and the item builders
 * share adWorker, appBanners and adapter. Logout goes through one or two LogoutRequestDialog
 * rounds whose results come back through onActivityResult and end in onCacheCleared.
 */
package ru.pelraro.cloud.ui.menu_redesign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.my.target.nativeads.NativeAppwallAd
import com.my.target.nativeads.banners.NativeAppwallBanner
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.launch
import menuitems.AccountActionItem
import menuitems.AccountItem
import menuitems.AppwallAdItem
import menuitems.FreeSpaceItem
import menuitems.MenuHeaderItem
import menuitems.MenuOptionTypes
import menuitems.SectionItem
import menumodels.AccountInfo
import menumodels.FreeSpaceData
import menumodels.MenuOptionData
import menumodels.SectionData
import menumodels.SettingsButtonData
import menumodels.SettingsButtonType
import menumodels.UserInfo
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.analytics.AnalyticsLogger2
import ru.pelraro.cloud.library.extensions.view.setViewEnabled
import ru.pelraro.cloud.presentation.menu.MenuViewModel
import ru.pelraro.cloud.promo.items.freespace.FreeSpaceSources
import ru.pelraro.cloud.service.CloudFaceTasks
import ru.pelraro.cloud.ui.dialogs.LogoutRequestDialog
import ru.pelraro.cloud.ui.dialogs.base.BaseDialog
import ru.pelraro.cloud.ui.menu_redesign.view_holders.MenuOptionType
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settings_redesign.models.SettingsScreenButtonType
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.FeatureToggles
import settingsitems.LogoutButtonItem
import java.util.Locale

class MenuFragment : BaseFragment() {

    companion object {
        // Request codes of the logout dialog: plain request and request with cache clearing
        private const val DEFAULT_DIALOG_REQUEST_CODE = 101
        private const val CHECKBOX_DIALOG_REQUEST_CODE = 102
    }

    /**
     * Settings singleton read on every rebuild for the email, the promo-hidden flag and the
     * mail-visibility flag.
     */
    private val preferences = CloudSettings.getInstance()
    /**
     * Lazy because requireContext throws before the fragment is attached; the ad object is first
     * created in onResume and reused by every AppwallAdItem.
     */
    private val adWorker: NativeAppwallAd by lazy { Analytics.createAppwallAd(requireContext()) }
    /**
     * Starts empty, so the apps section is left out until the ad's onLoad replaces this list with
     * its banners.
     */
    private var appBanners: List<NativeAppwallBanner> = ArrayList()
    /**
     * Kept as a field so each update call diffs the new item list against the shown one instead of
     * swapping adapters.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val viewModel: MenuViewModel by viewModels()

    /**
     * Only RESULT_OK is handled, so a cancelled dialog does nothing. Example: the first dialog
     * returns CLEAR_CACHE_EXTRA=true under code 101, so a second dialog opens under code 102. If
     * that one returns false, or no data, logout runs without clearing the cache. If the first
     * dialog returns false, logout starts at once without clearing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DEFAULT_DIALOG_REQUEST_CODE -> {
                    if (data?.getBooleanExtra("CLEAR_CACHE_EXTRA", false) == true) {
                        showLogoutDialog(true)
                    } else {
                        onCacheCleared(false)
                    }
                }
                CHECKBOX_DIALOG_REQUEST_CODE -> {
                    // Missing data or a missing extra both count as false.
                    val withCache = data?.getBooleanExtra("CLEAR_CACHE_EXTRA", false) ?: false
                    onCacheCleared(withCache)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.menu_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Guard needed because resources throws when the fragment is no longer attached.
        if (isAdded) {
            activity?.window?.statusBarColor =
                resources.getColor(R.color.theme_status_bar)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is reassigned and load is called on every resume, so banners are fetched
        // again each time the screen returns.
        adWorker.listener = object : NativeAppwallAd.AppwallAdListener {
            override fun onLoad(ad: NativeAppwallAd) {
                // Only a successful load changes state; onNoAd and the other callbacks are empty,
                // so a failed load keeps the previous banners.
                appBanners = ad.banners
                refreshMenuItems()
            }

            override fun onNoAd(p0: String, p1: NativeAppwallAd) {}
            override fun onDismiss(p0: NativeAppwallAd) {}
            override fun onDisplay(p0: NativeAppwallAd) {}
            override fun onClick(p0: NativeAppwallBanner, p1: NativeAppwallAd) {}
        }
        adWorker.load()
        viewModel.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view).run {
            adapter = this@MenuFragment.adapter
            // With no animator, whole-list updates show no item change animations.
            itemAnimator = null
        }

        view.findViewById<ImageView>(R.id.close_btn).apply {
            setOnClickListener { onCloseClicked() }
        }

        // First build happens before any ad has loaded, so this build shows no apps section unless
        // banners were kept from an earlier load.
        refreshMenuItems()

        // Collects only while the view lifecycle is at least STARTED, and rebuilds only when the
        // emitted value is true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getTariffInformerState()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { tariffUpdated ->
                    if (tariffUpdated) {
                        refreshMenuItems()
                    }
                }
        }
        viewModel.onScreenCreated()
    }

    /**
     * Items are added in a fixed order: header, account card, optional social action, Cloud
     * section, Account section, optional apps section, optional free-space item, logout button.
     */
    private fun buildMenuItems(): List<BindableItem<*>> =
        mutableListOf<BindableItem<*>>().apply {
            add(
                MenuHeaderItem(
                    userInfo = UserInfo(
                        userName = MenuHelper.getUserDisplayName(),
                        userEmail = MenuHelper.getUserEmail()
                    ),
                    action = MenuHelper.createAvatarClickAction(requireActivity())
                )
            )

            add(
                AccountItem(
                    accountInfo = AccountInfo(
                        userEmail = preferences.userEmail.lowercase(Locale.getDefault()),
                        usedSpacePercent = MenuHelper.getUsagePercent(),
                        freeSpaceText = MenuHelper.getFreeSpaceText(context),
                        usedSpaceText = MenuHelper.getUsedSpaceText(context),
                        totalSpaceText = MenuHelper.getTotalSpaceText(context),
                        isShowUpsaleButton = MenuHelper.isOverQuota(),
                        isStorageFull = MenuHelper.isStorageFull(),
                        isLimitedAccess = MenuHelper.isLimitedAccess(),
                        hasQuotaInfo = MenuHelper.hasQuotaInfo(),
                    ),
                    action = createAccountAction()
                )
            )

            // The auth-problems action row appears only for social accounts.
            if (MenuHelper.isSocialAccount()) {
                add(
                    AccountActionItem(createSocialAction())
                )
            }

            add(
                SectionItem(
                    data = SectionData(
                        sectionName = resources.getString(R.string.sidebar_cloud),
                        items = buildCloudItems()
                    )
                )
            )

            add(
                SectionItem(
                    data = SectionData(
                        sectionName = resources.getString(R.string.menu_account),
                        items = buildAccountItems()
                    )
                )
            )

            // The section is added whenever banners exist, even if buildAppItems later yields no
            // rows because every app is installed and no banner is a sub-item.
            if (appBanners.isNotEmpty()) {
                add(
                    SectionItem(
                        data = SectionData(
                            sectionName = resources.getString(R.string.menu_apps),
                            items = buildAppItems()
                        )
                    )
                )
            }

            // The free-space item depends only on the feature toggle; its FreeSpaceData is built
            // with defaults.
            if (FeatureToggles.isEnabled()) {
                add(
                    FreeSpaceItem(
                        data = FreeSpaceData(),
                        action = createFreeSpaceAction()
                    )
                )
            }

            add(
                LogoutButtonItem(
                    data = SettingsButtonData(
                        title = resources.getString(SettingsScreenButtonType.MENU_LOGOUT.title),
                        type = SettingsScreenButtonType.MENU_LOGOUT,
                        isClickable = true
                    ),
                    action = createLogoutAction()
                )
            )
        }

    private fun createAccountAction(): () -> Unit {
        return {
            MenuHelper.openUpgrade(requireActivity())
        }
    }

    private fun createSocialAction(): () -> Unit {
        return {
            MenuHelper.openAuthProblems(requireActivity())
        }
    }

    /**
     * The analytics event is sent even when the host is not a MenuActivity; in that case the
     * search is skipped by the safe cast.
     */
    private fun createFreeSpaceAction(): () -> Unit {
        return {
            AnalyticsEvents.menuItemClicked("clear up space")
            (activity as? MenuActivity)?.startFreeSpaceSearch(FreeSpaceSources.SIDEBAR_MENU_SOURCE)
        }
    }

    /**
     * The logout item passes its button type back, and only MENU_LOGOUT opens the first dialog,
     * with the plain request code.
     */
    private fun createLogoutAction(): (SettingsButtonType) -> Unit {
        return { btnType ->
            if (btnType == SettingsScreenButtonType.MENU_LOGOUT) {
                AnalyticsEvents.menuButtonClicked("logout")
                showLogoutDialog(false)
            }
        }
    }

    private fun buildCloudItems() = ArrayList<BindableItem<*>>().apply {
        // The promo row's type comes from the current value of the tariff informer state. A later
        // true emission rebuilds the list, so this row picks up the new type.
        if (!preferences.isPromoHidden()) {
            val promoTypeInformer =
                MenuOptionTypes.fromInformer(viewModel.getTariffInformerState().value)
            add(
                AppwallAdItem(
                    data = MenuOptionData(
                        iconId = promoTypeInformer.iconRes,
                        title = promoTypeInformer.titleRes?.let(resources::getString),
                        type = promoTypeInformer,
                    ),
                    action = onMenuOptionClick,
                    adInterface = adWorker,
                )
            )
        }
        add(
            AppwallAdItem(
                data = MenuOptionData(
                    iconId = MenuOptionType.SHARED_ACCESS.iconRes,
                    title = MenuOptionType.SHARED_ACCESS.titleRes?.let(resources::getString),
                    type = MenuOptionType.SHARED_ACCESS
                ),
                action = onMenuOptionClick,
                adInterface = adWorker,
            )
        )
        add(
            AppwallAdItem(
                data = MenuOptionData(
                    iconId = MenuOptionType.UPLOADS.iconRes,
                    title = MenuOptionType.UPLOADS.titleRes?.let(resources::getString),
                    type = MenuOptionType.UPLOADS
                ),
                action = onMenuOptionClick,
                adInterface = adWorker,
            )
        )
        add(
            AppwallAdItem(
                data = MenuOptionData(
                    iconId = MenuOptionType.RECYCLE_BIN.iconRes,
                    title = MenuOptionType.RECYCLE_BIN.titleRes?.let(resources::getString),
                    type = MenuOptionType.RECYCLE_BIN
                ),
                action = onMenuOptionClick,
                adInterface = adWorker,
            )
        )
    }

    private fun buildAccountItems() = ArrayList<BindableItem<*>>().apply {
        add(
            AppwallAdItem(
                data = MenuOptionData(
                    iconId = MenuOptionType.SETTINGS.iconRes,
                    title = MenuOptionType.SETTINGS.titleRes?.let(resources::getString),
                    type = MenuOptionType.SETTINGS,
                ),
                action = onMenuOptionClick,
                adInterface = adWorker,
            )
        )
        // The mail row is shown only when settings allow it, and it carries the user id string as
        // its subtitle.
        if (preferences.shouldShowMail()) {
            add(
                AppwallAdItem(
                    data = MenuOptionData(
                        iconId = MenuOptionType.MAIL.iconRes,
                        title = MenuOptionType.MAIL.titleRes?.let(resources::getString),
                        type = MenuOptionType.MAIL,
                        subtitle = MenuHelper.getUserIdString()
                    ),
                    action = onMenuOptionClick,
                    adInterface = adWorker,
                )
            )
        }
    }

    /**
     * Banners for apps that are already installed get no row. Sub-item detection still looks at
     * every banner, installed or not.
     */
    private fun buildAppItems() = ArrayList<BindableItem<*>>().apply {
        var hasSubItems = false
        for (banner in appBanners) {
            if (!banner.isAppInstalled) {
                add(
                    AppwallAdItem(
                        data = MenuOptionData(
                            type = MenuOptionType.OTHER_APP,
                            appBanner = banner
                        ),
                        action = onMenuOptionClick,
                        adInterface = adWorker
                    ),
                )
            }
            if (banner.isSubItem) {
                hasSubItems = true
            }
        }

        // Example: with two banners, one installed and marked as a sub-item, the section gets one
        // app row plus the trailing "more" row.
        if (hasSubItems) {
            add(
                AppwallAdItem(
                    data = MenuOptionData(
                        iconId = MenuOptionType.OTHER_APP_MORE.iconRes,
                        title = MenuOptionType.OTHER_APP_MORE.titleRes?.let(resources::getString),
                        type = MenuOptionType.OTHER_APP_MORE
                    ),
                    action = onMenuOptionClick,
                    adInterface = adWorker
                )
            )
        }
    }

    /**
     * One handler is shared by every option row. This property is initialized when the fragment is
     * constructed, so it is set before the builders run from onViewCreated or the ad callback.
     */
    private val onMenuOptionClick: (MenuOptionType) -> Unit = { type ->
        when (type) {
            MenuOptionType.MAIL -> MenuHelper.openMailApp(requireActivity())
            MenuOptionType.SETTINGS -> openSettingsScreen()
            MenuOptionType.TARIFF_AND_PROMOS, MenuOptionType.TARIFF_AND_PROMOS_WITH_INFORMER ->
                MenuHelper.openPromotions(requireActivity(), true)
            MenuOptionType.SHARED_ACCESS -> MenuHelper.openSharedAccess(requireActivity())
            MenuOptionType.UPLOADS -> MenuHelper.openUploads(requireActivity())
            MenuOptionType.RECYCLE_BIN -> MenuHelper.openTrash(requireActivity())
            MenuOptionType.OTHER_APP_MORE -> MenuHelper.openOtherApps(requireActivity())

            // OTHER_APP rows and any unlisted type do nothing here.
            MenuOptionType.OTHER_APP -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }

    /**
     * Both rounds use the same dialog class; only the request code differs, and it picks the
     * onActivityResult branch that handles the answer.
     */
    private fun showLogoutDialog(useCheckbox: Boolean) {
        val dialog = BaseDialog.newInstance(LogoutRequestDialog::class.java, Bundle())
        if (useCheckbox) {
            dialog.setTargetFragment(
                this@MenuFragment,
                CHECKBOX_DIALOG_REQUEST_CODE
            )
        } else {
            dialog.setTargetFragment(
                this@MenuFragment,
                DEFAULT_DIALOG_REQUEST_CODE
            )
        }
        // Shown through the parent fragment manager with a fixed tag.
        dialog.show(parentFragmentManager, "LogoutRequestDialog")
    }

    /**
     * The settings click is logged before the host check, so it is logged even when
     * SettingsActivity is not started.
     */
    private fun openSettingsScreen() {
        Analytics.getInstance().onMenuSettingsClick()
        (activity as? MenuActivity)?.run {
            SettingsActivity.start(this)
        }
    }

    /**
     * The overlay is shown and the bottom sheet is disabled first, so the menu cannot be used
     * while logout runs. The clear-cache flag is set before logout is called.
     */
    private fun onCacheCleared(withClearCache: Boolean) {
        showProgressOverlay()
        // Both lookups are null-safe, so a missing view or sheet skips only the disabling step.
        view?.findViewById<CoordinatorLayout>(R.id.menu_bottom_sheet)?.setViewEnabled(false)
        AnalyticsLogger2.trackLogout("menu")

        CloudFaceTasks.setClearCache(withClearCache)
        CloudFaceTasks.logout()
    }

    private fun showProgressOverlay() {
        view?.findViewById<FrameLayout>(R.id.menu_progress_overlay)?.isVisible = true
    }

    private fun onCloseClicked() {
        (activity as? MenuActivity)?.finish()
    }

    /**
     * Guard needed because the ad callback or flow can fire when the fragment is detached, and
     * buildMenuItems uses requireActivity and resources.
     */
    private fun refreshMenuItems() {
        if (isAdded) {
            adapter.update(buildMenuItems())
        }
    }
}
