/*
 * Shows the account menu as one RecyclerView backed by a Groupie adapter, and rebuilds the whole
 * item list through updateList and menuItems whenever something changes. Rebuilds happen on view
 * creation, on the view model's refresh event, when the tariff informer flow emits true, on
 * auto-upload state changes (when the remote flag is on), after the promo config is parsed on IO,
 * and one second after a promo click. menuItems builds the profile and quota header (family or
 * single-user variant), then the optional sidebar button, auto-upload entry, universal promo,
 * deletion warning and bug reporter, then the titled sections, and ends with logout. Every option
 * row reports clicks through one shared listener, which dispatches on MenuOptionType. Promo timing
 * is shared between MenuHelper's lastUpdateMillis and promoExpiryMillis and the promo timestamp
 * and counter in Preferences.
 */
package ru.pelraro.cloud.ui.menuRedesign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.cleanup3.CleanupRouter
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import dagger.hilt.android.AndroidEntryPoint
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reporting.SidebarLogoutReporter
import settings.items.LogoutButtonItem
import menu.items.MenuAutoUploadSettingsEntryPointViewHolder as AutoUploadSettingsViewHolder
import menu.items.FamilyMenuUserInfoHolder
import menu.items.FamilyQuotaViewHolder
import menu.items.MenuOptionItemHolder
import menu.items.MenuNewOptionHolderItem as MenuPlainOptionHolder
import menu.items.MenuQuotaHolder
import menu.items.MenuSectionHolder
import menu.items.MenuComposeDividerHolderItem as MenuSpacerHolder
import menu.items.MenuUserInfoHolder
import menu.items.MenuComposeHolderItem as ThemedComposeHolder
import menu.items.getTariffOptionType
import menu.items2.FamilyMenuProfileItem
import menu.items2.FamilyMenuQuotaItem
import menu.items2.MenuOptionItem
import menu.items2.MenuProfileItem
import menu.items2.MenuQuotaItem
import menu.items2.MenuSectionContainer
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.MenuHelpAnalytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.logout.ui.LogoutFragment
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.presentation.menu.MenuViewModel
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuProvider
import ru.pelraro.cloud.ui.menuRedesign.viewHolders.MenuDeleteAccountWarnHolderItem
import ru.pelraro.cloud.ui.menuRedesign.viewHolders.MenuOptionType
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig.Companion.parseConfig
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider
import promo.entry.TelegramMigrationEntryPointParams
import access.SourceAccessGate

/**
 * Фрагмент меню
 */
@AndroidEntryPoint
class MenuFragment: MenuFragmentHiltBase() {

    /**
     * Used in two ways: observed as a flow to trigger rebuilds, and read synchronously for the
     * auto-upload entry's state on each rebuild.
     */
    @Inject
    lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository

    /**
     * Stays null until parseUniversalConfigAndUpdateUI finishes on the IO dispatcher. While it is
     * null, no universal promo item is built and isPromoActive returns false.
     */
    private var universalPromoConfig: UniversalPromoConfig? = null
    @Inject lateinit var billingBoot: BillingBoot
    @Inject lateinit var quotaMenuAnalytics: QuotaMenuAnalytics
    @Inject lateinit var menuHelpAnalytics: MenuHelpAnalytics
    @Inject lateinit var billing: Billing
    @Inject lateinit var thumbBind: ThumbBind
    @Inject lateinit var quotaMenuProvider : QuotaMenuProvider
    /**
     * The provider is invoked at every use, so each rebuild and click reads the remote values
     * current at that moment.
     */
    @Inject lateinit var remoteParams: @JvmSuppressWildcards Provider<RemoteParams>
    @Inject lateinit var cleanupNavigator: CleanupRouter
    @Inject lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    @Inject lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    @Inject lateinit var overquotaHelper: OverquotaHelper
    @Inject lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature
    @Inject lateinit var universalConfigProvider: UniversalConfigProvider
    @Inject lateinit var universalPromoHelper: UniversalPromoHelper
    /**
     * Passed to the profile holders and to several MenuHelper visibility checks that decide which
     * quota buttons appear.
     */
    @Inject lateinit var isUserPaidUseCase: SourceAccessGate
    @Inject lateinit var themeProvider: ThemeProvider
    @Inject lateinit var fenraTixSidebarButtonProvider: FenraTixSidebarButtonProvider

    /**
     * Singleton captured when the fragment is constructed. It is used for promo counters, account
     * flags and user data throughout the list build.
     */
    private val preferences = Preferences.getInstance()
    /**
     * Created once per fragment instance, so it survives view recreation. onViewCreated attaches
     * it to each new RecyclerView, and update() diffs each freshly built list against the previous
     * one.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Scoped to this fragment, so its LiveData values persist across view recreation.
     */
    private val menuViewModel: MenuViewModel by viewModels()

    /**
     * Logs the settings-section navigation event before the logout dialog opens.
     */
    private fun logout() {
        NavigationAnalytics.openSettingsSection("logout")
        showLogoutDialog()
    }

    private fun showLogoutDialog() {
        // The same campaign id goes to the logout report and to the dialog, so both carry one
        // value.
        val campaignId = menuViewModel.getLogoutCampaignId()
        SidebarLogoutReporter.logMenuLogout(campaignId)

        val userEmail = Preferences.getInstance().userEmail
        val logoutFragment = LogoutFragment.newInstance(campaignId, userEmail, "menu")
        // Shown on the parent fragment manager under a fixed tag.
        logoutFragment.show(parentFragmentManager, "LogoutFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.new_menu_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy. It touches only Preferences and MenuHelper state, not the
        // view.
        updateSessionCounter()
    }

    override fun onPause() {
        super.onPause()
        // resources needs an attached fragment, so the guard skips the status bar change when the
        // fragment is already detached.
        if (isAdded) {
            activity?.window?.statusBarColor = resources.getColor(R.color.ActionBarStatusBarMenu)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only asks the view model for fresh data. The list is rebuilt only when one of the
        // observed signals fires.
        menuViewModel.refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parsing starts first but runs on IO. The updateList call below therefore first builds
        // the list without the promo, and the parse coroutine rebuilds it again when it completes.
        parseUniversalConfigAndUpdateUI()
        // Observed with the view lifecycle owner, so the observation ends when the view is
        // destroyed and starts again with the next view.
        menuViewModel.getRefreshEvent().observe(viewLifecycleOwner, ::onRefreshSignal)

        val recyclerView = view.findViewById<RecyclerView>(R.id.new_menu_list)
        recyclerView.adapter = adapter
        // With no item animator, the full-list updates produced by each rebuild are applied
        // without change animations.
        recyclerView.itemAnimator = null

        view.findViewById<ImageView>(R.id.back_navigation).setOnClickListener(::onBackClicked)

        updateList()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on return. Only true values rebuild; a
            // false emission is ignored, so the tariff row keeps its previous type until some
            // other rebuild.
            menuViewModel.getTariffInformerState().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                if (it) {
                    updateList()
                }
            }
        }

        // Called after the observers above are registered, so results delivered through them reach
        // this view.
        menuViewModel.loadMenuData()

        // The flag is checked once per view creation. menuItems checks it again on every build, so
        // the entry can appear even when this observation was not started.
        if (remoteParams.invoke().isAutoUploadSettingsEntryPointInProfileEnabled) {
            viewLifecycleOwner.lifecycleScope.launch {
                // distinctUntilChanged sits after flowWithLifecycle, so a value re-delivered when
                // the upstream restarts on STARTED is dropped if it equals the last one, and no
                // redundant rebuild follows.
                autoUploadSettingsRepository.observeGeneralAutoUploadStateCompat()
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .distinctUntilChanged()
                    .collect { updateList() }
            }
        }
    }

    /**
     * Takes Unit only to match the LiveData observer signature for the method reference.
     */
    private fun onRefreshSignal(unit: Unit) {
        updateList()
    }

    /**
     * Finishes only when hosted by MenuActivity; under any other host the back button does
     * nothing.
     */
    private fun onBackClicked(view: View) {
        (activity as? MenuActivity)?.finish()
    }

    /**
     * Called from the universal promo item's click. On IO it stores the current time as the promo
     * timestamp and increments the promo counter. After a fixed 1000 ms pause it rebuilds on the
     * main thread. It uses the fragment's lifecycleScope, so it can outlive the view; updateList's
     * isAdded check covers that case.
     */
    private fun refreshOnIo() {
        lifecycleScope.launch(Dispatchers.IO) {
            preferences.setPromoTimestamp(Clock.systemDefaultZone().millis())
            preferences.setPromoCounter(preferences.getPromoCounter() + 1)

            delay(1000)
            withContext(Dispatchers.Main) {
                updateList()
            }
        }
    }

    /**
     * One listener instance is shared by every option holder and routes all option clicks to
     * onMenuOptionClicked.
     */
    private val menuOptionClickListener = { it: MenuOptionType -> onMenuOptionClicked(it) }

    private fun onMenuOptionClicked(menuOptionType: MenuOptionType) {
        when (menuOptionType) {
            // Both tariff variants open billing the same way; the informer variant only changes
            // how the row looks.
            MenuOptionType.TARIFF_AND_PROMOS, MenuOptionType.TARIFF_AND_PROMOS_WITH_INFORMER -> {
                MenuHelper.openBilling(requireActivity(), billing, true)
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
                MenuHelper.openRumailApp(requireActivity())
            }
            MenuOptionType.WRITE_TO_SUPPORT -> {
                // The remote flag picks the route. When enabled, support opens in the authorized
                // web view at the logs URL. Otherwise the feedback flow runs, and only that branch
                // records the contact-support analytics, with false.
                if (remoteParams.invoke().isSendLogsEnabled()) {
                    authorizedWebViewFeature.open(
                        requireContext(),
                        remoteParams.invoke().getSupportLogsUrl(),
                        AuthorizedWebViewFeature.Source.Other,
                    )
                } else {
                    MenuHelper.sendFeedback(requireContext())
                    menuHelpAnalytics.trackContactSupport(false)
                }
            }
            // Both answer variants record the same help analytics. They differ only in whether
            // MenuHelper or the authorized web view opens the page.
            MenuOptionType.FIND_ANSWER -> {
                MenuHelper.openFindAnswer(requireContext())
                menuHelpAnalytics.trackHelp()
            }
            MenuOptionType.FIND_ANSWER_NEW -> {
                authorizedWebViewFeature.open(
                    requireContext(),
                    remoteParams.invoke().getFindAnswerUrl(),
                    AuthorizedWebViewFeature.Source.Other,
                )
                menuHelpAnalytics.trackHelp()
            }
            MenuOptionType.MAX_SUPPORT_BOT -> {
                MenuHelper.openUrl(requireContext(), remoteParams.invoke().getMaxSupportBotUrl())
                menuHelpAnalytics.trackContactSupportMax()
            }
            MenuOptionType.NATIVE_CLEANUP -> {
                // Analytics records whether the new cleanup section is enabled before the router
                // opens cleanup with the source "menu".
                NavigationAnalytics.openCleanup(cleanupNavigator.isNewSectionEnabled)
                cleanupNavigator.openCleanup(requireActivity(), "menu")
            }
            MenuOptionType.BUG_REPORTER -> {
                MenuHelper.launchExtendSpaceFlow(requireActivity(), remoteParams.invoke())
            }
            MenuOptionType.FAMILY -> {
                // The view model is told about the click before navigation. The nullable activity
                // is passed as-is, as in the TINDER_CLEANUP branch.
                menuViewModel.onFamilyClicked()
                MenuHelper.openFamilySection(activity)
            }
            MenuOptionType.TINDER_CLEANUP -> {
                MenuHelper.openElleTec(activity)
            }
        }
    }

    private fun parseUniversalConfigAndUpdateUI() {
        // Launched in the view lifecycle scope, so it is cancelled if the view is destroyed
        // mid-parse. The list is rebuilt on Main even when parsing yields null.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val configJson = remoteParams.invoke().menuTrialBannerConfig
            universalPromoConfig = configJson.parseConfig()
            // Timestamps are initialized only when a config was parsed.
            universalPromoConfig?.let {
                updatePromoTimestamps(it)
            }
            withContext(Dispatchers.Main) {
                updateList()
            }
        }
    }

    /**
     * Computed on the first list build and reused for the fragment's lifetime, so later changes to
     * that config are not seen here.
     */
    private val universalConfigStringLazy by lazy {
        universalConfigProvider.getAddSpaceConfig()
    }

    /**
     * NATIVE_CLEANUP appears when the router reports cleanup available. TINDER_CLEANUP appears
     * only when the LiveData value is true; null counts as false. menuItems adds the section only
     * when one of these holds, so the list is never empty there.
     */
    private fun buildCleanupItems(): List<BindableItem<*>> {
        return buildList {
            if (cleanupNavigator.isAvailable)
                add(MenuOptionItemHolder(MenuOptionItem.of(MenuOptionType.NATIVE_CLEANUP), menuOptionClickListener))
            if (menuViewModel.getElleTecAvailable().value == true)
                add(MenuPlainOptionHolder(MenuOptionItem.of(MenuOptionType.TINDER_CLEANUP), menuOptionClickListener))
        }
    }

    /**
     * Билдим меню
     */
    private fun updateList() {
        // menuItems calls requireActivity and resources, so rebuilding is skipped when a delayed
        // caller such as refreshOnIo or the parse coroutine finishes after detach.
        if (isAdded) {
            adapter.update(menuItems())
        }
    }

    /**
     * When the promo is active and its expiry has passed, records the expiry itself as the promo
     * timestamp and increments the counter. Example: promoExpiryMillis 5000 and now 7000 means
     * 7000 > 5000, so the timestamp becomes 5000 and the counter goes up by one. With an inactive
     * promo, nothing changes.
     */
    private fun updateSessionCounter() {

        val currentTime = Clock.systemDefaultZone().millis()
        val isExpired = currentTime > MenuHelper.promoExpiryMillis

        if (isPromoActive() && isExpired) {
            preferences.setPromoTimestamp(MenuHelper.promoExpiryMillis)
            preferences.setPromoCounter(preferences.getPromoCounter() + 1)
        }
    }

    private fun updatePromoTimestamps(config: UniversalPromoConfig) {
        // Initializes the promo window only when both MenuHelper values are still 0L, so once set
        // they are not moved by later parses.
        if (isPromoActive() && MenuHelper.lastUpdateMillis == 0L && MenuHelper.promoExpiryMillis == 0L) {
            val promoPeriodHours = config.content.timer.durationHours
            MenuHelper.lastUpdateMillis = Clock.systemDefaultZone().millis()
            // Hours are converted to milliseconds with a Long factor. Example: durationHours 24
            // gives 24 × 3_600_000 = 86_400_000 ms added to the current time.
            MenuHelper.promoExpiryMillis =
                MenuHelper.lastUpdateMillis + promoPeriodHours * (60 * 60 * 1000L)
        }
    }

    /**
     * Добавляет пункт баг-репортера.
     */
    private fun addBugReporterItem(listItems: MutableList<BindableItem<*>>) {

        // Adds the row only when MenuHelper's bug-reporter flag is on. Its subtitle is resolved
        // from resources at build time.
        if (MenuHelper.isBugReporterEnabled) {
            listItems.add(
                MenuOptionItemHolder(
                    MenuOptionItem(
                        icon = R.drawable.ic_new_menu_bug_reporter,
                        title = R.string.new_menu_options_bug_reporter,
                        menuOptionType = MenuOptionType.BUG_REPORTER,
                        description = resources.getString(R.string.new_menu_options_bug_reporter_subtitle)
                    ),
                    menuOptionClickListener
                )
            )
        }
    }

    private fun buildSettingsItems(): List<BindableItem<*>> {
        return mutableListOf<BindableItem<*>>().apply {
            // Settings always comes first in this section.
            add(
                MenuOptionItemHolder(
                    MenuOptionItem.of(MenuOptionType.SETTINGS),
                    menuOptionClickListener
                )
            )
            // The mail row appears only when the preference allows it, and carries a counter keyed
            // by the cached user id.
            if (preferences.isMailOptionEnabled()) {
                add(
                    MenuOptionItemHolder(
                        MenuOptionItem.ofWithCounter(
                            MenuOptionType.MAIL,
                            MenuHelper.getCachedUserId()
                        ),
                        menuOptionClickListener
                    )
                )
            }
        }
    }

    private fun buildFamilyItems(): List<BindableItem<*>> {
        return buildList {
            // The family entry shows where the menu entry point is on or for family members. An unknown
            // (null) state hides it.
            if (menuViewModel.getFamilyState().value?.isEntryPoint == true ||
                menuViewModel.getFamilyState().value?.isFamilyMember == true
            ) {
                add(
                    MenuPlainOptionHolder(
                        MenuOptionItem.of(MenuOptionType.FAMILY),
                        menuOptionClickListener
                    )
                )
            }
            // The tariff row is hidden for Pdd accounts. Its type comes from the current informer
            // value, which may still be null before the flow emits.
            if (!preferences.isPddAccount) {
                add(
                    MenuOptionItemHolder(
                        MenuOptionItem.of(getTariffOptionType(menuViewModel.getTariffInformerState().value)),
                        menuOptionClickListener
                    )
                )
            }
            // Shared access, uploads and recycle bin are always added, so the users section below
            // is never empty.
            add(
                MenuOptionItemHolder(
                    MenuOptionItem.of(MenuOptionType.SHARED_ACCESS),
                    menuOptionClickListener
                )
            )
            add(
                MenuOptionItemHolder(
                    MenuOptionItem.of(MenuOptionType.UPLOADS),
                    menuOptionClickListener
                )
            )
            add(
                MenuOptionItemHolder(
                    MenuOptionItem.of(MenuOptionType.RECYCLE_BIN),
                    menuOptionClickListener
                )
            )
        }
    }

    private fun isPromoActive(): Boolean {
        // Returns false while no config is parsed; otherwise MenuHelper decides from the config
        // and the promo helper.
        return universalPromoConfig?.let {
            MenuHelper.shouldShowUniversalPromo(
                it,
                universalPromoHelper
            )
        } ?: false
    }

    private fun menuItems(): List<BindableItem<*>> {
        return mutableListOf<BindableItem<*>>().apply {
            // The family header and quota are used only when the remote flag is on and the account
            // has a family subscription; otherwise the single-user header is built.
            if (remoteParams.invoke().isFamilySubscriptionEnabled && MenuHelper.hasFamilySubscription()) {
                val profileItem = FamilyMenuProfileItem(
                    avatarUrl = MenuHelper.getAvatarUrl(),
                    userName = preferences.userName.orEmpty(),
                    userEmail = MenuHelper.getLowercaseUserEmail()
                )
                add(
                    FamilyMenuUserInfoHolder(
                        familyMenuProfileItem = profileItem,
                        thumbBind = thumbBind,
                        onAvatarClicked = MenuHelper.getSidebarDebugAction(requireActivity()),
                        isUserPaidUseCase = isUserPaidUseCase
                    )
                )

                // For the family quota, the Black Friday button is fixed off. The three-dots menu
                // needs both the remote flag and billing availability, and reads
                // RemoteParams.getInstance() instead of the injected provider.
                val familyQuotaItem = FamilyMenuQuotaItem(
                    myFilesQuotaProgress = MenuHelper.getUsedSpacePercent(),
                    familyQuotaProgress = MenuHelper.getSecondaryUsagePercent(),
                    freeSpaceValue = MenuHelper.formatFreeSpace(context),
                    totalUsedSpaceValue = MenuHelper.formatUsedSpace(context),
                    userUsedSpaceValue = MenuHelper.formatUsedSpaceMinusSecondary(context),
                    familyUsedSpaceValue = MenuHelper.formatSecondarySize(context),
                    overallSpaceValue = MenuHelper.formatAvailableSpace(context, remoteParams),
                    isQuotaOverflowed = MenuHelper.isSpaceExceeded(),
                    isQuotaAlmostFull = MenuHelper.isSpaceAlmostFull(),
                    userOrFamilyOverflowed = MenuHelper.isSecondaryUsageOverLimit(),
                    // The share button's check already includes the remote visibility flag.
                    extendSpaceButtonVisibility = MenuHelper.isFamilyShareButtonVisible(
                        isBizUser = InfoBlocksManager.isBizUser(requireContext()),
                        remoteParamsProvider = remoteParams,
                        billing = billing,
                    ),
                    isLoadingSpaceInfo = !MenuHelper.hasSpaceInfo(),
                    isBlackFridayButton = false,
                    showThreeDotsMenu = RemoteParams.getInstance().isQuotaThreeDotsEnabled() && billing.isBillingAvailable()
                )

                add(
                    FamilyQuotaViewHolder(
                        menuQuotaItem = familyQuotaItem,
                        onExtendSpaceItemClicked = { openProfile() },
                        onThreeDotsClick = { showQuotaMenu(it) }
                    )
                )
            } else {
                // Menu User info
                val profileItem = MenuProfileItem(
                    avatarUrl = MenuHelper.getAvatarUrl(),
                    userName = preferences.userName.orEmpty()
                )
                add(
                    MenuUserInfoHolder(
                        menuProfileItem = profileItem,
                        thumbBind = thumbBind,
                        onAvatarClicked = MenuHelper.getSidebarDebugAction(requireActivity()),
                        isUserPaidUseCase = isUserPaidUseCase
                    )
                )

                // Меню Quota View
                val onAddSpaceClick: () -> Unit = { addSpaceAction() }

                // The single-user quota hides the auto-upload bonus and summer action. The Black
                // Friday button needs the remote flag, billing availability and MenuHelper's check
                // all to be true.
                val quotaItem = MenuQuotaItem(
                    userEmail = preferences.userEmail.lowercase(),
                    quotaProgress = MenuHelper.getUsagePercent(),
                    freeSpaceValue = MenuHelper.formatFreeSpace(context),
                    usedSpaceValue = MenuHelper.formatUsedSpace(context),
                    overallSpaceValue = MenuHelper.formatAvailableSpace(context, remoteParams),
                    isQuotaOverflowed = MenuHelper.isSpaceExceeded(),
                    isQuotaAlmostFull = MenuHelper.isSpaceAlmostFull(),
                    extendSpaceButtonVisibility = MenuHelper.isSpaceUpgradeAllowed(isUserPaidUseCase),
                    isLoadingSpaceInfo = !MenuHelper.hasSpaceInfo(),
                    isBlackFridayButton = remoteParams.invoke().isBlackFridayEnabled() &&
                            billing.isBillingAvailable() &&
                            MenuHelper.isBlackFridayVisible(isUserPaidUseCase),
                    showThreeDotsMenu = RemoteParams.getInstance().isQuotaThreeDotsEnabled() &&
                            MenuHelper.isQuotaThreeDotsEnabledForUser(
                                isBizUser = InfoBlocksManager.isBizUser(requireContext()),
                                remoteParamsProvider = remoteParams,
                                billing = billing,
                            ),
                    hasAutoUploadBonus = false,
                    autoUploadBonusSize = 0,
                    isSummerActionButton = false,
                    evsaNixExtendSpaceButtonVisibility = MenuHelper.shouldShowExtendSpaceButton(remoteParams, universalConfigStringLazy, isUserPaidUseCase)
                )

                // onAddSpaceClick serves both as the custom extend-space view's alternate billing
                // action and as the plain row click, so both paths lead to addSpaceAction.
                add(
                    MenuQuotaHolder(
                        menuQuotaItem = quotaItem,
                        extendSpaceButtonEvsaNixView = MenuHelper.createEvsaNixView(
                            activity = requireActivity(),
                            evsaNixConfig = MenuHelper.getExtendSpaceEvsaNixConfig(remoteParams, universalConfigProvider),
                            evsaNixCloudHelper = evsaNixCloudHelper,
                            universalPromoHelper = universalPromoHelper,
                            context = requireContext(),
                            alternateBillingAction = onAddSpaceClick
                        ),
                        onExtendSpaceItemClicked = onAddSpaceClick,
                        onThreeDotsClick = { showQuotaMenu(it) }
                    )
                )
            }

            // The sidebar button appears only while the LiveData value is non-null. It is preceded
            // by a 12 dp spacer, and its click opens the state's URL.
            menuViewModel.getFenraTixButton().value?.let { buttonState ->
                add(MenuSpacerHolder(Dp(12f)))
                add(
                    ThemedComposeHolder(themeProvider) {
                        fenraTixSidebarButtonProvider.content(buttonState) {
                            openFenraTix(buttonState)
                        }
                    }
                )
            }

            // Reads the current general auto-upload state synchronously at each build and puts a
            // 16 dp spacer before the entry.
            if (remoteParams.invoke().isAutoUploadSettingsEntryPointInProfileEnabled) {
                add(MenuSpacerHolder(Dp(16f)))
                add(
                    AutoUploadSettingsViewHolder(
                        autoUploadSettingsRepository.getGeneralAutoUploadState(),
                        themeProvider
                    ) { openAutoUploadSettings() }
                )
            }

            // Added only after the config has been parsed. A click on it runs refreshOnIo, which
            // updates the promo counters and rebuilds one second later.
            universalPromoConfig?.let {
                with(MenuHelper) { addUniversalPromoItem(
                    activity = requireActivity(),
                    context = requireContext(),
                    evsaNixCloudHelper = evsaNixCloudHelper,
                    universalPromoConfig = it,
                    universalPromoHelper = universalPromoHelper,
                    onClickCallback = { refreshOnIo() },
                ) }
            }

            with(MenuHelper) { addSpacerItem() }

            // The deletion warning shows MenuHelper's configured threshold and offers the view
            // model's unmark action.
            if (MenuHelper.isAccountMarkedForDeletion) {
                val threshold = MenuHelper.getConfiguredThresholdPercent()
                add(
                    MenuDeleteAccountWarnHolderItem(threshold, menuViewModel::unmarkAccountDelete)
                )
            }

            addBugReporterItem(this)

            add(
                MenuSectionHolder(
                    MenuSectionContainer(
                        resources.getString(R.string.menu_section_users),
                        buildFamilyItems()
                    )
                )
            )

            // Контент для раздела Чистка
            if (cleanupNavigator.isAvailable || menuViewModel.getElleTecAvailable().value == true) {
                add(
                    MenuSectionHolder(
                        MenuSectionContainer(
                            resources.getString(R.string.menu_section_cleanup),
                            buildCleanupItems()
                        )
                    )
                )
            }

            // Контент для раздела Настройки
            add(
                MenuSectionHolder(
                    MenuSectionContainer(
                        resources.getString(R.string.menu_section_settings),
                        buildSettingsItems()
                    )
                )
            )

            // MenuHelper may return null here, and then no section is added.
            MenuHelper.buildMenuSection(
                context = requireContext(),
                remoteParams = remoteParams.invoke(),
                onItemClicked = menuOptionClickListener
            )?.let { menuSection ->
                add(MenuSectionHolder(menuSection))
            }

            // Logout is always the last item.
            add(
                LogoutButtonItem(R.string.logout) { logout() }
            )
        }
    }

    /**
     * Переход в мой профиль
     */
    private fun openProfile() {
        // The email is lowercased before it is passed, as in the single-user quota item.
        MenuHelper.openShareSpace(
            requireActivity(),
            preferences.userEmail.lowercase(),
            remoteParams
        )
    }

    /**
     * Открывает меню квоты
     */
    private fun showQuotaMenu(anchorView: View) {

        // Uses the child fragment manager, so anything shown there belongs to this fragment.
        MenuHelper.showQuotaMenu(
            anchorView = anchorView,
            analytics = quotaMenuAnalytics,
            quotaMenuProvider = quotaMenuProvider,
            fragmentManager = childFragmentManager,
            isUserPaidUseCase = isUserPaidUseCase
        )
    }

    private fun addSpaceAction() {
        // Billing opens only through MenuHelper's Pdd gate, which receives this callback.
        MenuHelper.openTariffIfNotPdd {
            openAddSpaceBilling()
        }
    }

    private fun openAddSpaceBilling() {
        // Fixed source strings identify the sidebar add-space entry to the billing screen.
        billingBoot.openBillingScreen(requireActivity(), "none",
            "sidebar_add_space", null, true, false,
            "sidebar_add_space")
    }

    private fun openFenraTix(config: TelegramMigrationEntryPointParams) {
        // If the fragment has no context, the function returns before opening anything, so no
        // click is logged either.
        authorizedWebViewFeature.open(
            context ?: return,
            config.url,
            AuthorizedWebViewFeature.Source.Other
        )
        NavigationAnalytics.logFenraTixClick("tg_migration")
    }

    private fun openAutoUploadSettings() {
        // The view model is notified before settings open directly on the auto-upload screen, with
        // the menu account source.
        menuViewModel.onAutoUploadSettingsClicked()

        SettingsActivity.startWithoutBackStack(
            activity,
            "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT",
            AutoUploadAnalytics.AutoUploadSource.AUTOUPLOAD_MENU_ACC.toString(),
            true
        )
    }

    /**
     * Empty companion object with no members.
     */
    companion object
}
