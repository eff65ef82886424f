/*
 * Backs the redesigned menu by reading quota figures and account flags from the shared Preferences
 * instance and remote configuration, and turning them into percentages, formatted sizes and
 * visibility decisions. It also builds menu content: the support section, the quota popup and the
 * universal promo banner. Many decisions combine a SourceAccessGate queried with the source
 * "MenuHelper", the PDD and corporate account flags, and RemoteParams obtained through a Provider.
 * The open and send methods record navigation or sidebar analytics, then start an activity,
 * billing flow or external app. The object's only mutable fields are promoExpiryMillis and
 * lastUpdateMillis, which callers set through the setters; the promo banner is added only while
 * the current time is before promoExpiryMillis.
 */
package ru.pelraro.cloud.ui.menuRedesign

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.bugreport.BugReportLauncher
import app.ui.callbacks.isMiniMailAccount
import access.SourceAccessGate
import com.xwray.groupie.viewbinding.BindableItem
import mailapp.MailAppHelper
import java.io.File
import menu.items.MenuOptionItemHolder
import menu.items.MenuTrialBannerHolder
import menu.items.SpacerItem
import menu.items2.MenuOptionItem
import menu.items2.MenuSectionContainer
import org.json.JSONObject
import timeutils.TimeComparator
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.data.providers.CloudFileProvider
import ru.pelraro.cloud.data.providers.publicCacheDir
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.EvsaNixViewController
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.ui.findAnswerWebview.FindAnswerActivity
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuDialogFragment
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuItem
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuProvider
import ru.pelraro.cloud.ui.menuRedesign.viewHolders.MenuOptionType
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.sidebar.SidebarDebugActivity
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import ru.pelraro.cloud.ui.views.SharedAccessActivity
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.utils.AvatarManager
import ru.pelraro.cloud.utils.FileLogger
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.zipFiles
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.reportsender.ReportSender
import app.ui.common.LifecycleListener
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.impl.common.ui.FamilySectionActivity
import team.vk.cloud.elletec.impl.ui.ElleTecActivity
import team.vk.cloud.upload.impl.ui.UploadListActivity
import dravotec.DravoTecHolder
import vk.team.cloud.logger.facade.CloudLogger.cLogD

/**
 * As a Kotlin object, every caller shares one instance, so the two millisecond fields below are
 * seen by every screen that uses this helper.
 */
object MenuHelper {

    /**
     * Fetched once, when the object is first touched; every later read goes through this same
     * Preferences instance.
     */
    private val preferences = Preferences.getInstance()

    /**
     * Defaults to 0, so addUniversalPromoItem adds nothing until a caller sets a future time
     * through setPromoExpiryMillis.
     */
    internal var promoExpiryMillis: Long = 0L

    /**
     * Only stored and returned through setLastUpdateMillis and getLastUpdateMillis.
     */
    internal var lastUpdateMillis: Long = 0L

    /**
     * --- Space & storage helpers ---
     */
    @Suppress("DEPRECATION")
    fun getUsagePercent(): Int {
        // Returns 0 when either figure is missing or the total is not positive. Otherwise it is an
        // integer division truncated toward zero, e.g. used 250 of total 1000 gives 25. There is
        // no upper clamp, so used above total yields more than 100.
        val total = preferences.totalSpace?.toLong()
        val used = preferences.usedSpace?.toLong()
        return if (total != null && used != null && total > 0L) (100 * used / total).toInt() else 0
    }

    /**
     * Yields a value in 6..100 for non-negative inputs, so a usage bar always shows a visible
     * sliver. Example: total 100 and used 3 gives 3, raised to 6. Used 50 gives 50. Used at or
     * above the total gives 100.
     */
    @Suppress("DEPRECATION")
    fun getUsedSpacePercent(): Int {
        // Missing figures default to total 1 and used 0, which falls into the branch that returns
        // the minimum of 6.
        val totalSpace = preferences.totalSpace?.toLong() ?: 1L
        val usedSpace = preferences.usedSpace?.toLong() ?: 0L

        // A total of 0 with used 0 fails this test and returns 100.
        return if (usedSpace < totalSpace) {
            if (totalSpace != 0L && usedSpace != 0L) {
                (usedSpace.toDouble() * 100 / totalSpace).toInt().coerceAtLeast(6)
            } else {
                // Reached when nothing is used, or when the total is 0 with a negative used value.
                6
            }
        } else {
            100
        }
    }

    @Suppress("DEPRECATION")
    fun getSecondaryUsagePercent(): Int {
        // Same floor of 6 as getUsedSpacePercent, but with no cap at 100. With no secondary figure
        // recorded it still returns 6, never 0.
        val total = preferences.totalSpace?.toLong() ?: 1L
        val secondary = preferences.secondarySpace?.toLong() ?: 0L
        if (secondary == 0L || total == 0L) return 6
        return (secondary.toDouble() * 100 / total).toInt().coerceAtLeast(6)
    }

    @Suppress("DEPRECATION")
    fun formatUsedSpace(context: Context?): String =
        if (context != null) formatFileSize(context, preferences.usedSpace?.toLong() ?: 0L) else ""

    @Suppress("DEPRECATION")
    fun isSpaceAlmostFull(): Boolean {
        // Either figure missing means no warning, rather than treating the quota as full.
        val total = preferences.totalSpace?.toLong() ?: return false
        val used = preferences.usedSpace?.toLong() ?: return false
        // less than 2 GiB left
        return used >= total - 2147483648L
    }

    @Suppress("DEPRECATION")
    fun isSpaceExceeded(): Boolean {
        // Strictly greater, so a quota that is exactly full is not exceeded, while
        // isSpaceAlmostFull already reports it.
        val total = preferences.totalSpace?.toLong() ?: return false
        val used = preferences.usedSpace?.toLong() ?: return false
        return used > total
    }

    @Suppress("DEPRECATION")
    fun formatFreeSpace(context: Context?): String {
        val total = preferences.totalSpace?.toLong()
        val used = preferences.usedSpace?.toLong()
        // Free space is 0 when either figure is missing. It goes negative once used exceeds total,
        // and that value is passed to formatFileSize unchanged.
        val free = if (total != null && used != null) total - used else 0L
        return if (context != null) formatFileSize(context, free) else ""
    }

    @Suppress("DEPRECATION")
    fun formatUsedSpaceMinusSecondary(context: Context?): String {
        // The two figures default to 0 independently, so a missing secondary value leaves the full
        // used size.
        val used = preferences.usedSpace?.toLong() ?: 0L
        val secondary = preferences.secondarySpace?.toLong() ?: 0L
        return if (context != null) formatFileSize(context, used - secondary) else ""
    }

    fun formatSecondarySize(context: Context?): String =
        if (context != null) formatFileSize(context, preferences.secondarySpace?.toLong() ?: 0L) else ""

    fun isSecondaryUsageOverLimit(): Boolean {
        // Missing usage or a missing limit means not over the limit; reaching the limit exactly
        // counts as over.
        val secondary = preferences.secondarySpace?.toLong() ?: return false
        val limit = preferences.secondarySpaceLimit?.toLong() ?: return false
        return secondary >= limit
    }

    /**
     * Three conditions must hold: not a PDD account, not a corporate account, and a false answer
     * from the gate for "MenuHelper". The same test appears in canBuySpace.
     */
    @Suppress("DEPRECATION")
    fun isSpaceUpgradeAllowed(isUserPaidUseCase: SourceAccessGate) =
        !preferences.isPddAccount
                && !isUserPaidUseCase.isSourceAllowed("MenuHelper")
                && !preferences.isCorpAccount

    /**
     * Shares canBuySpace's rule, so the Black Friday entry is visible exactly when buying space is
     * offered.
     */
    fun isBlackFridayVisible(isUserPaidUseCase: SourceAccessGate) = canBuySpace(isUserPaidUseCase)

    @Suppress("DEPRECATION")
    fun openTariffIfNotPdd(openTariff: () -> Unit) {
        // For PDD accounts the callback is simply not run, and the caller gets no signal of that.
        if (!preferences.isPddAccount) openTariff()
    }

    /**
     * Reads the same remote flag, with the same false default, as isRemoteConfigFlagEnabled.
     */
    val isAccountMarkedForDeletion: Boolean
        get() = RemoteConfig.getInstance().isMarkedForDelete(false)

    /** The bug reporter entry shows for the accounts BugReportLauncher lets file reports. */
    val isBugReporterEnabled: Boolean
        get() = preferences.isCorpAccount || preferences.isMiniMailAccount()

    /**
     * Same three-part test as isSpaceUpgradeAllowed.
     */
    @Suppress("DEPRECATION")
    fun canBuySpace(isUserPaidUseCase: SourceAccessGate) =
        !preferences.isPddAccount
                && !isUserPaidUseCase.isSourceAllowed("MenuHelper")
                && !preferences.isCorpAccount

    /**
     * Null context yields an empty string. A missing total is formatted as 0.
     */
    @Suppress("DEPRECATION")
    fun formatAvailableSpace(context: Context?, remoteParamsProvider: Provider<RemoteParams>): String =
        if (context != null) formatFileSize(context, computeAvailableSpace(remoteParamsProvider) ?: 0L) else ""

    @Suppress("DEPRECATION")
    private fun computeAvailableSpace(remoteParamsProvider: Provider<RemoteParams>): Long? {
        val total = preferences.totalSpace?.toLong()
        // Both remote switches must be on; the user-side flag is checked separately in the
        // condition below.
        val isFractionalTariff =
            remoteParamsProvider.get()
                .isFractionalTariffEnabled && remoteParamsProvider.get().isFractionalTariffAvailable
        // shared space is configured in TiB
        val sharedSpaceReserve =
            remoteParamsProvider.get().sharedSpaceTerabytes * 1099511627776L

        // Example: a total of 3 TiB with sharedSpaceTerabytes 1 returns 2 TiB. A reserve equal to
        // or above the total leaves a non-positive difference, so the full total is returned
        // instead.
        if (isFractionalTariff && preferences.isFractionalTariffUser && total != null) {
            val availableForFraction = total - sharedSpaceReserve
            if (availableForFraction > 0) return availableForFraction
        }
        return total
    }

    /**
     * --- Families / promo helpers ---
     */
    fun hasFamilySubscription(): Boolean = preferences.hasFamilySubscription

    /**
     * Both figures must be present; the percentage helpers above fall back to defaults when they
     * are not.
     */
    fun hasSpaceInfo(): Boolean =
        preferences.totalSpace != null && preferences.usedSpace != null

    /**
     * True when the gate allows "MenuHelper", or when the family subscription flag is set. The
     * result goes to quota menu analytics.
     */
    @Suppress("DEPRECATION")
    fun isUserPaidOrFamily(isUserPaidUseCase: SourceAccessGate): Boolean =
        isUserPaidUseCase.isSourceAllowed("MenuHelper") || hasFamilySubscription()

    /**
     * All four conditions must hold. The remote visibility switch is read through the Provider's
     * invoke operator, while the JSON flag is read through get().
     */
    fun isFamilyShareButtonVisible(
        isBizUser: Boolean,
        remoteParamsProvider: Provider<RemoteParams>,
        billing: Billing,
    ): Boolean {
        // A null, malformed or non-object quotaThreeDotsConfig throws inside runCatching and
        // becomes false. A missing key also gives false through optBoolean.
        val isEnabledForFamilyQuota = runCatching {
            JSONObject(remoteParamsProvider.get().quotaThreeDotsConfig)
                .optBoolean("isEnabledForFamilyQuota")
        }.getOrDefault(false)

        // The JSON is parsed before this expression, so it is parsed even when the switch or the
        // biz check already decides the answer.
        return remoteParamsProvider().familyShareSpaceButtonVisibility
                && !isBizUser
                && isEnabledForFamilyQuota
                && billing.isBillingAvailable()
    }

    /**
     * Reads a different key of the same remote JSON as isFamilyShareButtonVisible, but has no
     * remote visibility switch of its own.
     */
    fun isQuotaThreeDotsEnabledForUser(
        isBizUser: Boolean,
        remoteParamsProvider: Provider<RemoteParams>,
        billing: Billing,
    ): Boolean {
        // Same fallback as above: unparsable JSON or an absent "isEnabledForUserQuota" key counts
        // as disabled.
        val isEnabledForUserQuota = runCatching {
            JSONObject(remoteParamsProvider.get().quotaThreeDotsConfig)
                .optBoolean("isEnabledForUserQuota")
        }.getOrDefault(false)

        return !isBizUser && isEnabledForUserQuota && billing.isBillingAvailable()
    }

    /**
     * Shown when either the remote button switch is on or a universal config string was passed in.
     * Even then it is hidden for PDD or corporate accounts, or when the gate allows "MenuHelper".
     */
    fun shouldShowExtendSpaceButton(
        remoteParamsProvider: Provider<RemoteParams>,
        universalEvsaNixConfig: String?,
        isUserPaidUseCase: SourceAccessGate,
    ): Boolean =
        (remoteParamsProvider().universalExtendSpaceButtonEnabled || universalEvsaNixConfig != null)
                && !isUserPaidUseCase.isSourceAllowed("MenuHelper") && !preferences.isPddAccount && !preferences.isCorpAccount

    fun getExtendSpaceEvsaNixConfig(
        remoteParamsProvider: Provider<RemoteParams>,
        universalConfigProvider: UniversalConfigProvider,
    ): String {
        // The lazy wrapper means getAddSpaceConfig runs only when the remote switch is off, and at
        // most once although its value is read twice below.
        val universalConfig =
            lazy { universalConfigProvider.getAddSpaceConfig() }
        val universalEnabled = remoteParamsProvider().universalExtendSpaceButtonEnabled
        // The remote EvsaNix config takes priority over the universal one. An empty string means
        // there is no config.
        return when {
            universalEnabled -> remoteParamsProvider().universalExtendSpaceButtonEvsaNixConfig
            universalConfig.value != null -> universalConfig.value
            else -> null
        }.orEmpty()
    }

    /**
     * Returns an empty string instead of a placeholder id when none is stored.
     */
    fun getCachedUserId(): String =
        if (preferences.hasUserId()) {
            preferences.userId.toString()
        } else ""

    fun getPromoExpiryMillis(): Long = promoExpiryMillis

    fun getLastUpdateMillis(): Long = lastUpdateMillis

    fun setPromoExpiryMillis(millis: Long) {
        promoExpiryMillis = millis
    }

    fun setLastUpdateMillis(millis: Long) {
        lastUpdateMillis = millis
    }

    /**
     * Only the exception's toString is logged, with no stack trace.
     */
    private fun describeError(e: Throwable): String {
        return e.toString()
    }

    /**
     * Forwards a div action URL to UniversalPromoHelper together with the caller's source and
     * callbacks; createEvsaNixView uses it as its action handler.
     */
    private fun onUniversalPromoAction(
        helper: UniversalPromoHelper,
        context: Context,
        source: String,
        alternateBillingAction: () -> Unit,
        onClickCallback: () -> Unit,
        actionUrl: String,
    ) {
        helper.handleDivAction(
            actionUrl = actionUrl,
            context = context,
            source = source,
            onClickCallback = { onClickCallback() },
            alternateBillingAction = alternateBillingAction,
        )
    }

    private fun logError(error: Throwable) {
        // The lambda form lets cLogD skip building the message when it does not log.
        cLogD { describeError(error) }
    }

    /**
     * The conditions short-circuit in order: an empty evsaNix config skips the trigger check, and
     * failing triggers skip the frequency check. The frequency check reads the stored show count
     * and last show time.
     */
    fun shouldShowUniversalPromo(
        config: UniversalPromoConfig,
        universalPromoHelper: UniversalPromoHelper,
    ): Boolean =
        config.evsaNix.isNotEmpty() &&
            universalPromoHelper.matchesTriggers(config.plateRule.triggers) &&
            universalPromoHelper.isFrequencyElapsed(
                config,
                preferences.universalPromoShowCount,
                preferences.universalPromoLastShowTime,
            )

    /**
     * Returns exactly what getAvatarUrl returns.
     */
    fun getAvatarUrl2(): String = getAvatarUrl()

    // Avatar URL built from the user's email alone; no display name is passed.
    fun getAvatarUrl(): String =
        AvatarManager.buildAvatarUrl(preferences.userEmail, null)

    fun getLowercaseUserEmail(): String =
        preferences.userEmail.lowercase()

    /**
     * Every size string in this object goes through this method, so all of them share one
     * FileUtils formatting.
     */
    fun formatFileSize(context: Context, size: Long): String =
        FileUtils.convertFileSizeToStringNoZeroes(context, 3, size)

    fun openUrl(context: Context, url: String) {
        // No resolution check or catch here, so an ActivityNotFoundException from startActivity
        // reaches the caller when no app handles the URI.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Icon and title both come from the MenuOptionType; only the description varies per call,
     * defaulting to empty.
     */
    private fun addMenuOption(
        list: MutableList<BindableItem<*>>,
        onItemClicked: (MenuOptionType) -> Unit,
        type: MenuOptionType,
        description: String = ""
    ) {
        // The click callback is handed to the holder along with the item; the MenuOptionType in
        // the item is what callers match on.
        list += MenuOptionItemHolder(
            MenuOptionItem(
                icon = type.iconRes,
                title = type.titleRes,
                menuOptionType = type,
                description = description
            ),
            onItemClicked
        )
    }

    /**
     * Options are added in a fixed order: find answer, support bot, write to support. Returns null
     * when all three are switched off, so callers can drop the whole section.
     */
    fun buildMenuSection(
        context: Context,
        remoteParams: RemoteParams,
        onItemClicked: (MenuOptionType) -> Unit
    ): MenuSectionContainer? {
        // The buildList receiver is the mutable list, which is why addMenuOption is called with
        // this.
        val items = buildList<BindableItem<*>> {
            if (remoteParams.isFindAnswerEnabled) {
                val isNewSection = remoteParams.isNewSupportSectionEnabled
                // Example: find answer and the new support section enabled with the promo off
                // gives FIND_ANSWER_NEW with an empty description. With the new section off, it is
                // the old FIND_ANSWER type and the promo flag is ignored.
                val type = if (isNewSection) MenuOptionType.FIND_ANSWER_NEW else MenuOptionType.FIND_ANSWER
                val description = if (isNewSection && remoteParams.isFindAnswerPromoEnabled) {
                    context.getString(R.string.menu_find_answer_new_promo_description)
                } else {
                    ""
                }
                addMenuOption(this, onItemClicked, type, description)
            }
            // The bot entry appears whenever a bot URL is configured, independent of the other two
            // flags.
            if (remoteParams.supportBotUrl.isNotEmpty()) {
                addMenuOption(
                    this,
                    onItemClicked,
                    MenuOptionType.MAX_SUPPORT_BOT,
                    description = context.getString(R.string.support_business_description)
                )
            }
            if (!remoteParams.isWriteToSupportHidden) {
                addMenuOption(this, onItemClicked, MenuOptionType.WRITE_TO_SUPPORT)
            }
        }
        if (items.isEmpty()) return null

        // The section title follows the same new-support-section switch that picks the find answer
        // type.
        val title = if (remoteParams.isNewSupportSectionEnabled) {
            context.getString(R.string.menu_support_section_title)
        } else {
            context.getString(R.string.menu_support)
        }
        return MenuSectionContainer(title, items)
    }

    /**
     * Analytics are sent before the popup is built, so the event fires even if the provider
     * returns no items.
     */
    fun showQuotaMenu(
        anchorView: View,
        analytics: QuotaMenuAnalytics,
        quotaMenuProvider: QuotaMenuProvider,
        fragmentManager: FragmentManager,
        isUserPaidUseCase: SourceAccessGate,
    ) {
        val context = anchorView.context

        sendQuotaMenuAnalytics(analytics, context, isUserPaidUseCase)

        // The popup is styled with the cloud dialog theme instead of the anchor's own theme.
        val contextThemeWrapper = ContextThemeWrapper(anchorView.context, R.style.Theme_Cloud_Dialog)
        val popup = PopupMenu(contextThemeWrapper, anchorView)
        val menuItems = quotaMenuProvider.buildMenuItems()

        // The click listener and the loop below share menuItems, and a menu item's id is its index
        // in that list.
        popup.setOnMenuItemClickListener { menuItem ->
            onQuotaMenuItemClicked(menuItems, anchorView, fragmentManager, menuItem)
        }

        // Each item's index is used both as its id, for the lookup on click, and as its order, so
        // the popup keeps the provider's order.
        menuItems.forEachIndexed { index, item ->
            popup.menu.add(Menu.NONE, index, index, item.text)
        }

        popup.show()
    }

    private fun onQuotaMenuItemClicked(
        menuItems: List<QuotaMenuItem>,
        view: View,
        fragmentManager: FragmentManager,
        menuItem: MenuItem,
    ): Boolean {
        // getOrNull turns an id outside the list into null instead of throwing.
        val item = menuItems.getOrNull(menuItem.itemId)

        val context = view.context

        item?.onClick?.invoke(context, fragmentManager)

        // False when no item matched, so the popup treats the click as not consumed.
        return item != null && context != null
    }

    /**
     * The dialog variant sends the same analytics as showQuotaMenu, then shows the fragment with
     * no tag.
     */
    fun showQuotaDialog(
        fragmentManager: FragmentManager,
        context: Context,
        analytics: QuotaMenuAnalytics,
        isUserPaidUseCase: SourceAccessGate,
    ) {
        sendQuotaMenuAnalytics(analytics, context, isUserPaidUseCase)

        QuotaMenuDialogFragment().show(fragmentManager, null)
    }

    private fun sendQuotaMenuAnalytics(
        analytics: QuotaMenuAnalytics,
        context: Context,
        isUserPaidUseCase: SourceAccessGate,
    ) {
        // The sizes are passed as formatted strings, so the analytics carry human-readable text
        // rather than byte counts.
        analytics.trackQuotaMenu(
            isUserPaidOrFamily(isUserPaidUseCase),
            formatFreeSpace(context),
            formatUsedSpace(context),
        )
    }

    /**
     * Returns the add result, which is true for a mutable list.
     */
    fun MutableList<BindableItem<*>>.addSpacerItem(): Boolean = add(SpacerItem())

    @Suppress("DEPRECATION")
    fun launchExtendSpaceFlow(activity: Activity, remoteParams: RemoteParams) {
        // Only the bug report flow is opened, with the remote params and the shared preferences
        // passed through.
        BugReportLauncher.openBugReport(activity, remoteParams, preferences)
    }

    fun openFindAnswer(context: Context) {
        context.startActivity(Intent(context, FindAnswerActivity::class.java))
    }

    fun isRemoteConfigFlagEnabled(): Boolean {
        // Same remote flag and default as isAccountMarkedForDeletion.
        return RemoteConfig.getInstance().isMarkedForDelete(false)
    }

    /**
     * Whether the redesigned menu of this package is the one in use. The main screen always opens it
     * (MenuActivity on large tablets, MenuBottomSheetDialog elsewhere); no switch selects another menu.
     */
    fun isRedesignEnabled(): Boolean = true

    fun isRemoteQuotaEnabled(): Boolean {
        return RemoteParams.getInstance().isQuotaEnabled
    }

    /**
     * A value of "0", which is also the default, means none is configured. A non-numeric string,
     * or a converted value that is not positive, also yields null.
     */
    fun getConfiguredThresholdPercent(): Int? {
        val timeStr = RemoteConfig.getInstance().getDeleteTime("0")
        if (timeStr == "0") {
            return null
        }

        val value = try {
            // The !! throws NullPointerException if getDeleteTime returns null; only
            // NumberFormatException is caught below.
            timeStr!!.toLong()
        } catch (e: NumberFormatException) {
            null
        }
        if (value != null) {
            val converted = TimeComparator.convert(value)
            // Only a positive result survives, narrowed with toInt.
            if (converted > 0L) return converted.toInt()
        }
        return null
    }

    /**
     * Returns a deferred action, so the activity is captured now and the debug screen opens only
     * when the lambda runs.
     */
    fun getSidebarDebugAction(activity: Activity): () -> Unit = {
        openSidebarDebug(activity)
    }

    private fun openSidebarDebug(activity: Activity) {
        SidebarDebugActivity.start(activity)
    }

    fun getLogsUri(context: Context): Uri {
        // With no log files the method returns Uri.EMPTY and creates no directory or archive.
        val logFiles: Array<File> = FileLogger.getLogFiles(context)

        return if (logFiles.isNotEmpty()) {
            // The zip goes into a "logs" folder under the public cache directory, which the file
            // provider can serve.
            val tmpCacheDir = File(context.publicCacheDir, "logs")

            if (!tmpCacheDir.exists()) {
                tmpCacheDir.mkdirs()
            }

            // The archive is named by the remote logs zip option, as ReportSender does.
            val zipFile = zipFiles(
                logFiles,
                tmpCacheDir,
                RemoteParams.getInstance().logsZipOption
            )

            // The authority string must match the provider declared by the app, or getUriForFile
            // fails.
            CloudFileProvider.getUriForFile(
                context,
                "ru.pelraro.cloud.file.provider",
                zipFile
            )
        } else {
            Uri.EMPTY
        }
    }

    // region Promotions
    @Suppress("DEPRECATION")
    fun MutableList<BindableItem<*>>.addUniversalPromoItem(
        activity: ComponentActivity,
        context: Context,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        universalPromoConfig: UniversalPromoConfig,
        universalPromoHelper: UniversalPromoHelper,
        onClickCallback: () -> Unit,
        ) {
        // Both gates must pass: the promo must not have expired, with promoExpiryMillis at 0
        // meaning it never shows, and shouldShowUniversalPromo must agree.
        if (System.currentTimeMillis() < promoExpiryMillis &&
            shouldShowUniversalPromo(universalPromoConfig,universalPromoHelper)) {

            // The holder receives the view even when createEvsaNixView returns null.
            add(
                MenuTrialBannerHolder(
                    createEvsaNixView(
                        activity = activity,
                        evsaNixConfig = universalPromoConfig.evsaNix.toString(),
                        evsaNixCloudHelper = evsaNixCloudHelper,
                        universalPromoHelper = universalPromoHelper,
                        context = context,
                        source = universalPromoConfig.id,
                        onClickCallback = onClickCallback,
                    )
                )
            )
        }
    }

    fun createEvsaNixView(
        activity: ComponentActivity,
        evsaNixConfig: String,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        universalPromoHelper: UniversalPromoHelper,
        context: Context,
        source: String = "",
        onEvsaNixViewShown: () -> Unit = {},
        onClickCallback: () -> Unit = {},
        alternateBillingAction: () -> Unit = {},
        ): View? {

        // Div actions are routed through onUniversalPromoAction and render errors go to logError;
        // the remaining arguments are passed as fixed values.
        val controller = evsaNixCloudHelper.createDivViewWithState(
            activity,
            evsaNixConfig,
            { actionUrl ->
                onUniversalPromoAction(
                    universalPromoHelper,
                    context,
                    source,
                    alternateBillingAction,
                    onClickCallback,
                    actionUrl,
                )
            },
            {},
            "",
            { error -> logError(error) },
            false,
        )

        // Layout params and the shown callback apply only when the controller produced a view, so
        // onEvsaNixViewShown never fires for a null view.
        controller.view?.apply {
            // The ConstraintLayout params are copied into plain ViewGroup params: full width,
            // height wrapping the content.
            layoutParams = ViewGroup.LayoutParams(
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            onEvsaNixViewShown()
        }

        // The quota flag is pushed into the EvsaNix variables on every creation, so the layout
        // reflects the current usage.
        controller.variableUpdate.invoke("is_quota_almost_full", isSpaceAlmostFull())

        // May be null; callers must handle a banner with no view.
        return controller.view
    }

    fun addMenuTariffAndPromoItem(
        showBillingScreenAction: () -> Unit,
    ) {
        // PDD accounts get neither the billing screen nor the analytics events.
        if (!preferences.isPddAccount) {
            showBillingScreenAction.invoke()
            Analytics.getInstance().trackSidebarBilling()
            NavigationAnalytics.openSidebarSectionWith("tariff_and_promo")
        }
    }

    /**
     * Failures to find a browser are swallowed, so the share-space tap then does nothing visible.
     */
    private fun openEmailWebsite(activity: Activity, email: String) {
        // The email is URL-encoded before it is appended.
        val urlWithEmail = DravoTecHolder.getDravoTec().familyLink + "?x-email=" + Uri.encode(email)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlWithEmail))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) { /* ignore */
        }
    }

    private fun openFamilyLinkWebview(activity: Activity) {
        // The configured web view link is passed as-is under the "url" extra; no email is added
        // here.
        val urlWithEmail = DravoTecHolder.getDravoTec().familyLinkWebView

        val intent = Intent(activity, FamilyLinkWebviewActivity::class.java).apply {
            putExtra("url", urlWithEmail)
        }

        try {
            activity.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
        }
    }

    /**
     * A missing session key becomes an empty string.
     */
    fun getSessionKey(): String = preferences.sessionKey.orEmpty()

    /**
     * The tooltip flag is cleared before the null check, so it is cleared even when no activity is
     * available to open the section.
     */
    fun openFamilySection(activity: Activity?) {
        preferences.setShouldShowFamilyEntryPointTooltip(false)
        if (activity != null) {
            FamilySectionActivity.start(activity)
        }
    }

    /**
     * The sidebar tariff event is sent only when fromSideBar is true. The navigation event at the
     * end is sent in both branches.
     */
    fun openBilling(
        context: Context,
        billing: Billing,
        fromSideBar: Boolean = false
    ) {
        if (fromSideBar) {
            Analytics.getInstance().trackSidebarTariff()
        }
        // Both billing and the analytics tag use the MENU open source.
        val openSource = Billing.OpenSource.MENU.analyticsValue
        if (billing.isBillingAvailable()) {
            billing.openBilling(context, openSource, null)
        } else {
            //Do not open BillingActivity if billing service is not available.
            //Open Promotion screen instead
            PromotionActivity.start(context, Bundle())
        }
        NavigationAnalytics.openSidebarSectionWith("tariff_and_promo")
    }

    /**
     * Without a custom URI, an auth deep link is built from the stored email and the app's package
     * as referrer.
     */
    fun openRumailApp(activity: Activity, customUri: String? = null) {
        NavigationAnalytics.openSidebarSectionWith("pelraro.ru")

        val uri = customUri ?: ("rumailmailapp://auth?login=" + Preferences.getInstance()
            .userEmail + "&referrer=ru.pelraro.cloud")

        // The analytics flag is true when the user is sent to install the mail app and false when
        // it is already installed.
        if (!MailAppHelper.getInstance().isInstalled(activity)) {
            Analytics.trackCrossPromoCloudToMail(true)
            MailAppHelper.getInstance().openInstallPage(activity, uri)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // Pinning the intent to the mail app's package keeps other apps from handling the deep
            // link.
            intent.setPackage(MailAppHelper.getInstance().packageName)
            val resolveInfo = activity.packageManager?.queryIntentActivities(intent, 0)
            Analytics.trackCrossPromoCloudToMail(false)

            // If the installed mail app resolves no activity for the deep link, its plain launch
            // intent is used instead. A null package manager gives a null result, and the deep
            // link is started directly.
            if (resolveInfo?.isEmpty() == true) {
                activity.startActivity(MailAppHelper.getInstance().getLaunchIntent(activity))
            } else {
                activity.startActivity(intent)
            }
        }
    }

    fun openSettings(activity: Activity) {
        NavigationAnalytics.openSidebarSectionWith("settings")
        Analytics.getInstance().trackSidebarSettings()
        // Only activities implementing LifecycleListener open settings; others still record both
        // analytics events and nothing else happens.
        if (activity is LifecycleListener) {
            SettingsActivity.startFromFragment(activity)
        }
    }

    fun openTrash(activity: Activity) {
        Analytics.getInstance().trackSidebarRecyclerbin()
        NavigationAnalytics.openSidebarSectionWith("trash")
        activity.startActivity(Intent(activity, RecyclerbinActivity::class.java))
    }

    fun openUploads(activity: Activity) {
        Analytics.getInstance().trackSidebarUpload()
        NavigationAnalytics.openSidebarSectionWith("uploads")
        activity.startActivity(Intent(activity, UploadListActivity::class.java))
    }

    fun openSharedAccess(activity: Activity) {
        Analytics.getInstance().trackSidebarShared()
        NavigationAnalytics.openSidebarSectionWith("shared access")
        val intent = Intent(activity, SharedAccessActivity::class.java)
        // An empty path is passed as the starting location for the shared access screen.
        intent.putExtra(SharedAccessActivity.EXTRA_PATH, "")

        activity.startActivity(intent)
    }

    fun openElleTec(activity: Activity?) {
        // A null activity makes this a no-op.
        activity?.startActivity(Intent(activity, ElleTecActivity::class.java))
    }

    fun sendFeedback(context: Context) {
        NavigationAnalytics.openSidebarSectionWith("feedback")
        Analytics.getInstance().trackSidebarReport()

        // The report goes to a fixed support address with a localized subject; the last two
        // arguments are passed as null.
        ReportSender.sendReportEmail(
            context,
            "feedback@support.example",
            context.getString(R.string.sidebar_report_subject),
            null,
            null
        )
    }

    fun openShareSpace(activity: Activity, email: String, remoteParamsProvider: Provider<RemoteParams>) {
        NavigationAnalytics.openSidebarSectionWith("share_space")

        // A remote switch picks the in-app web view; otherwise the family link opens in an
        // external browser with the email attached.
        if (remoteParamsProvider.get().isFamilyLinkWebviewEnabled) {
            openFamilyLinkWebview(activity)
        } else {
            openEmailWebsite(activity, email)
        }
    }
}
// endregion
