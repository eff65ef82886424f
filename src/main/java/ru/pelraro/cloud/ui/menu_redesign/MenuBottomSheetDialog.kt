/*
 * Shows the redesigned menu as a bottom sheet that opens at full screen height. updateMenuItems
 * rebuilds the whole list at three points: when the view is created, when the appwall ad finishes
 * loading, and whenever the view model's logout flow emits true. buildMenuItems adds rows in a
 * fixed order: profile, account info, an optional auth-problem row, the cloud and account
 * sections, an optional free-space block and the logout button. Every row reads MenuHelper and
 * CloudSettings at build time. Logout goes through LogoutRequestDialog, whose result comes back to
 * onActivityResult under request code 101 or 102 and can end in clearing the cache.
 */
package ru.pelraro.cloud.ui.menu_redesign

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.target.nativeads.NativeAppwallAd
import com.my.target.nativeads.banners.NativeAppwallBanner
import com.xwray.groupie.h_2
import com.xwray.groupie.viewbinding.a_2
import java.util.Locale
import kotlinx.coroutines.launch
import menuitems.MenuAccountItem
import menuitems.MenuAuthProblemItem
import menuitems.MenuFreeSpaceItem
import menu.items2.MenuOptionItem
import menuitems.MenuProfileItem
import menuitems.MenuSectionItem
import menumodels.AccountInfo
import menumodels.FreeSpaceData
import menumodels.MenuOptionData
import menumodels.MenuSection
import menumodels.SettingsButton
import menumodels.SettingsButtonType
import menumodels.UserInfo
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.analytics.AnalyticsLogger2
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.presentation.menu.MenuViewModel
import ru.pelraro.cloud.promo.items.freespace.FreeSpacePromo
import ru.pelraro.cloud.service.CloudFaceTasks
import ru.pelraro.cloud.ui.base.BaseBottomSheetDialog
import ru.pelraro.cloud.ui.dialogs.LogoutRequestDialog
import ru.pelraro.cloud.ui.dialogs.base.BaseDialogs
import ru.pelraro.cloud.ui.menu_redesign.view_holders.MenuOptionType
import ru.pelraro.cloud.ui.settings_redesign.models.SettingsScreenButtonType
import ru.pelraro.cloud.ui.sidebar.SidebarManager
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.FeatureToggles
import settingsitems.SettingsButtonItem

/**
 * Меню редизайна в виде BottomSheet-диалога со списком на groupie.
 */
class MenuBottomSheetDialog : BaseBottomSheetDialog() {

    companion object;

    /**
     * Settings singleton. It supplies the account email, and buildCloudItems and buildAccountItems
     * write to it to mark their sections as shown.
     */
    private val preferences = CloudSettings.getInstance()
    /**
     * Created lazily because requireContext throws before the fragment is attached. The first
     * access happens in onViewCreated, when the listener is set. The same instance is also handed
     * to every MenuOptionItem.
     */
    private val adWorker: NativeAppwallAd by lazy { Analytics.createAppwallAd(requireContext()) }
    /**
     * Holds the banners from the last successful ad load. It stays empty until onLoad fires, so
     * buildOtherAppItems produces nothing before then.
     */
    private var banners = emptyList<NativeAppwallBanner>()
    /**
     * A single adapter lives for the whole fragment, so each rebuild replaces its contents instead
     * of creating and attaching a new adapter.
     */
    private val adapter = h_2()
    private val viewModel: MenuViewModel by viewModels()

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.menu_bottom_sheet, container, false)
    }

    /**
     * The close event is logged on fragment destruction. It pairs with the open event logged at
     * the end of onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        AnalyticsEvents.onScreenClosed()
    }

    // Отключаем анимации окна диалога на паузе
    override fun onPause() {
        super.onPause()
        // If the dialog or its window is null, nothing changes.
        dialog?.window?.setWindowAnimations(-1)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including returns from screens the menu opens. This lets the
        // view model emit current state.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Разворачиваем Bottom Sheet на всю высоту экрана
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(
                R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed means dragging the sheet down hides it instead of stopping at a
                // peek height.
                behavior.skipCollapsed = true
            }
            val params = view.layoutParams
            // The height comes from the system display metrics, which cover the whole display
            // rather than the window's usable area. Assigning the params back is what applies the
            // new height.
            params.height = Resources.getSystem().displayMetrics.heightPixels
            view.layoutParams = params
        }

        // Настраиваем RecyclerView
        view.findViewById<RecyclerView>(R.id.recycler_view).also {
            it.adapter = adapter
            // Without an animator, replacing the full list does not animate every row on each
            // rebuild.
            it.itemAnimator = null
        }

        // Настраиваем клик для закрытия
        view.findViewById<View>(R.id.close_btn).setOnClickListener { dismiss() }

        // Настраиваем AppWall
        adWorker.listener = object : NativeAppwallAd.AppwallAdListener {
            override fun onLoad(ad: NativeAppwallAd) {
                // Each load replaces the stored banners with the ad's banners before the menu is
                // rebuilt.
                banners = ad.banners
                updateMenuItems() // Обновляем меню когда загрузили рекламу
            }

            override fun onClick(banner: NativeAppwallBanner, ad: NativeAppwallAd) {}

            override fun onDismiss(ad: NativeAppwallAd) {}

            override fun onDisplay(ad: NativeAppwallAd) {}

            // When no ad is available, the banners stay as they were and the menu is not rebuilt.
            override fun onNoAd(s: String, ad: NativeAppwallAd) {}
        }

        // Загружаем рекламу
        adWorker.load()

        // Инициализируем меню
        updateMenuItems()

        // flowWithLifecycle collects only while the fragment is at least STARTED and restarts
        // collection on each start. False values are ignored, so the list is rebuilt only when
        // logout becomes required.
        lifecycleScope.launch {
            viewModel.logoutRequired()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { isLogoutRequired ->
                    if (isLogoutRequired) {
                        updateMenuItems()
                    }
                }
        }

        // Логируем открытие экрана
        AnalyticsEvents.onScreenOpened()
    }

    // 101 и 102 — коды запросов из showLogoutDialog
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored. Example: code 101 with the extra set to true
        // opens a second dialog that targets code 102. If that one returns OK with the extra set
        // to true, clearAppCache(true) runs.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    if (data != null && data.getBooleanExtra("CLEAR_CACHE_EXTRA", false)) {
                        showLogoutDialog(true)
                    } else {
                        // A plain logout with no cache flag clears the cache without closing the
                        // app.
                        clearAppCache(false)
                    }
                }

                102 -> {
                    // A missing intent or a missing extra both count as false.
                    clearAppCache(data?.getBooleanExtra("CLEAR_CACHE_EXTRA", false) ?: false)
                }
            }
        }
    }


    /**
     * A new list is built on every call, so the values shown reflect MenuHelper at the moment of
     * the rebuild.
     */
    private fun buildMenuItems(): List<a_2<*>> {
        val items = mutableListOf<a_2<*>>()

        // 1. Профиль пользователя
        items.add(
            MenuProfileItem(
                UserInfo(MenuHelper.getUserDisplayName(), MenuHelper.getUserEmail()),
                createAvatarClickAction(),
            ),
        )

        // 2. Информация об аккаунте и занятом месте
        items.add(
            MenuAccountItem(
                AccountInfo(
                    userEmail = preferences.getUserEmail().lowercase(Locale.getDefault()),
                    usagePercent = MenuHelper.getUsagePercent(),
                    freeSpace = MenuHelper.getFreeSpaceText(context),
                    usedSpace = MenuHelper.getUsedSpaceText(context),
                    totalSpace = MenuHelper.getTotalSpaceText(context),
                    isOverQuota = MenuHelper.isOverQuota(),
                    isStorageFull = MenuHelper.isStorageFull(),
                    isLimitedAccess = MenuHelper.isLimitedAccess(),
                    isLoadingQuota = !MenuHelper.hasQuotaInfo()
                ),
                onUpgradeTariffClick = { MenuHelper.openUpgrade(requireActivity()) },
            ),
        )
        // The auth-problem row sits directly under the account block, and only for social
        // accounts.
        if (MenuHelper.isSocialAccount()) {
            items.add(MenuAuthProblemItem(onLoginProblemsClick = { MenuHelper.openAuthProblems(requireActivity()) }))
        }

        // 3. Облако
        items.add(
            MenuSectionItem(
                MenuSection(
                    title = resources.getString(R.string.sidebar_cloud),
                    items = buildCloudItems(),
                ),
            ),
        )

        // 4. Наличие баннеров, значение сейчас не используется
        val showAd = banners.isNotEmpty()

        // 5. Аккаунт
        items.add(
            MenuSectionItem(
                MenuSection(
                    title = resources.getString(R.string.menu_account),
                    items = buildAccountItems(),
                ),
            ),
        )

        // 6. Блок освобождения места
        if (FeatureToggles.Appwall.isEnabled) {
            // The toggle is read on every rebuild, so the block can appear or disappear between
            // builds.
            items.add(
                MenuFreeSpaceItem(
                    FreeSpaceData(),
                    createFreeSpaceAction(),
                ),
            )
        }

        // The logout button always comes last. Its click handler checks the button type before
        // acting.
        items.add(
            SettingsButtonItem(
                SettingsButton(
                    title = resources.getString(SettingsScreenButtonType.MENU_LOGOUT.title),
                    type = SettingsScreenButtonType.MENU_LOGOUT,
                    isWarning = true,
                ),
                onClickButton = createLogoutAction()
            ),
        )

        return items
    }

    private fun createAvatarClickAction(): () -> Unit {
        // requireActivity is evaluated at click time, not when the row is built.
        return {
            SidebarManager.showSidebar(requireActivity())
        }
    }

    private fun createFreeSpaceAction(): () -> Unit {
        return {
            // The cast is safe-checked, so the promo is not shown if the host activity is not a
            // MainActivity.
            AnalyticsEvents.logEvent("clear up space")
            (activity as? MainActivity)?.showPromo(FreeSpacePromo)
        }
    }

    private fun createLogoutAction(): (SettingsButtonType) -> Unit {
        // Any button type other than MENU_LOGOUT is ignored.
        return { button ->
            if (button == SettingsScreenButtonType.MENU_LOGOUT) {
                AnalyticsEvents.logEvent("logout")
                showLogoutDialog()
            }
        }
    }

    private fun buildCloudItems(): List<a_2<*>> {
        // This runs on every rebuild, not only the first time the section is displayed.
        preferences.markCloudMenuShown()
        return mutableListOf<a_2<*>>().apply {
            // titleRes can be null; the title is then null and no string lookup happens.
            add(MenuOptionItem(MenuOptionData(MenuOptionType.SHARED_ACCESS.icon(), MenuOptionType.SHARED_ACCESS.titleRes()?.let { resources.getString(it) }, MenuOptionType.SHARED_ACCESS),
                onMenuOptionClick, adWorker))
            add(MenuOptionItem(MenuOptionData(MenuOptionType.UPLOADS.icon(), MenuOptionType.UPLOADS.titleRes()?.let { resources.getString(it) }, MenuOptionType.UPLOADS),
                onMenuOptionClick, adWorker))
            add(MenuOptionItem(MenuOptionData(MenuOptionType.RECYCLE_BIN.icon(), MenuOptionType.RECYCLE_BIN.titleRes()?.let { resources.getString(it) }, MenuOptionType.RECYCLE_BIN),
                onMenuOptionClick, adWorker))
        }
    }

    private fun buildAccountItems(): List<a_2<*>> {
        return mutableListOf<a_2<*>>().apply {
            add(MenuOptionItem(MenuOptionData(MenuOptionType.SETTINGS.icon(), MenuOptionType.SETTINGS.titleRes()?.let { resources.getString(it) }, MenuOptionType.SETTINGS), onMenuOptionClick, adWorker))
            // The mark is written after the settings row is added, again on every rebuild.
            preferences.markAccountMenuShown()
        }
    }

    private fun buildOtherAppItems(): List<a_2<*>> {
        return mutableListOf<a_2<*>>().apply {
            var needShowMoreButton = false
            // Installed apps get no row, but a sub-item banner still triggers the single trailing
            // "more" row. Example: with banners A (installed), B (not installed, sub-item) and C
            // (not installed), the rows are B, C, then "more".
            for (banner in banners) {
                if (!banner.isAppInstalled) {
                    add(MenuOptionItem(MenuOptionData(type = MenuOptionType.OTHER_APP, banner = banner), onMenuOptionClick, adWorker))
                }
                if (banner.isSubItem) {
                    needShowMoreButton = true
                }
            }
            if (needShowMoreButton) {
                add(MenuOptionItem(MenuOptionData(MenuOptionType.OTHER_APP_MORE.icon(), MenuOptionType.OTHER_APP_MORE.titleRes()?.let { resources.getString(it) }, MenuOptionType.OTHER_APP_MORE), onMenuOptionClick, adWorker))
            }
        }
    }

    private fun showLogoutDialog(isAccountSwitchMode: Boolean = false) {
        val dialog = BaseDialogs.newInstance(LogoutRequestDialog::class.java, Bundle())
        // By default the dialog targets code 101. Account-switch mode targets 102, whose result
        // goes straight to clearing the cache.
        if (isAccountSwitchMode) {
            dialog.setTargetFragment(this, 102)
        } else {
            dialog.setTargetFragment(this, 101)
        }
        // The target fragment is this sheet, which is how the dialog's result reaches
        // onActivityResult here.
        dialog.show(parentFragmentManager, "LogoutRequestDialog")
    }

    private fun clearAppCache(closeApp: Boolean) {
        // The overlay is shown and the sheet content hidden before clearing starts.
        showProgressOverlay()
        view?.findViewById<CoordinatorLayout>(R.id.menu_bottom_sheet)?.let { it.setVisible(false) }
        AnalyticsLogger2.logScreen("menu")
        // Запускаем очистку кэша
        CloudFaceTasks.clearCache(closeApp)
        CloudFaceTasks.reset()
    }

    private fun updateMenuItems() {
        // onLoad and the flow collector can fire after the fragment has been detached. Building
        // rows needs resources and requireActivity, both of which throw when detached, so the
        // rebuild is skipped.
        if (!isAdded) return
        adapter.apply {
            // передаём адаптеру полный список элементов меню
            O(buildMenuItems())
        }
    }

    /**
     * One handler serves every option row. The else branch ignores all remaining types, including
     * OTHER_APP, whose banner rows get no action here.
     */
    private val onMenuOptionClick: (MenuOptionType) -> Unit = { type ->
        when (type) {
            MenuOptionType.TARIFF_AND_PROMOS, MenuOptionType.TARIFF_AND_PROMOS_WITH_INFORMER -> {
                MenuHelper.openPromotions(requireActivity(), true)
            }
            MenuOptionType.SHARED_ACCESS -> {
                MenuHelper.openSharedAccess(requireActivity())
            }
            MenuOptionType.UPLOADS -> {
                MenuHelper.openUploads(requireActivity())
            }
            MenuOptionType.RECYCLE_BIN -> {
                MenuHelper.openTrash(requireActivity())
            }
            MenuOptionType.SETTINGS -> {
                MenuHelper.openSettings(requireActivity())
            }
            MenuOptionType.MAIL -> {
                MenuHelper.openMailApp(requireActivity())
            }
            MenuOptionType.OTHER_APP_MORE -> {
                MenuHelper.openOtherApps(requireActivity())
            }
            else -> {}
        }
    }

    private fun showProgressOverlay() {
        // This only shows the overlay; nothing in this class hides it again.
        view?.findViewById<FrameLayout>(R.id.menu_progress_overlay)?.visibility = View.VISIBLE
    }
}
