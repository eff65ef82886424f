/*
 * Fills a screen's toolbar: title, navigation icon, a plans entry, and the account avatar with its
 * status dots. createViews looks the views up once from the activity layout. bind then writes the
 * title and icon, runs the plans logic and finally the avatar logic, in that order because the
 * plans path may blank the title again. The plans entry is either a native button or a view built
 * from an EvsaNix config, never both at once. refreshInformers reruns only the dot logic on views
 * that are already bound.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import access.SourceAccessGate
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class ToolbarHelper(
    private val thumbBind: ThumbBind,
    private val evsaNixCloudHelper: EvsaNixCloudHelper,
    private val universalPromoHelper: UniversalPromoHelper,
    private val isUserPaidUseCase: SourceAccessGate,
    private val billing: Billing,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaHelper: OverquotaHelper,
    private val universalConfigProvider: UniversalConfigProvider,
) {
    /**
     * View references gathered once per layout; the nullable ones may be absent on some screens,
     * and each method below skips the part whose view is null.
     */
    class ToolbarViews(
        val actionBar: ActionBar?,
        val toolbar: Toolbar,
        val toolbarPlans: Button?,
        var toolbarPlansEvsaNix: LinearLayout?,
        val avatar: SimpleDraweeView?,
        val avatarParent: View?,
        val informer: View?,
        val autoUploadTurnedOffIndicator: View?
    )

    companion object {
        @JvmStatic
        fun createViews(activity: FragmentActivity): ToolbarViews {
            return ToolbarViews(
                actionBar = (activity as? AppCompatActivity)?.supportActionBar,
                toolbar = activity.findViewById(R.id.toolbar),
                toolbarPlans = activity.findViewById(R.id.toolbar_plans),
                toolbarPlansEvsaNix = activity.findViewById(R.id.toolbar_plans_div_kit),
                avatar = activity.findViewById(R.id.my_avatar),
                avatarParent = activity.findViewById(R.id.my_avatar_parent),
                informer = activity.findViewById(R.id.my_avatar_informer),
                autoUploadTurnedOffIndicator = activity.findViewById(R.id.autoupload_turned_off_indicator),
            )
        }
    }

    /**
     * Passed as the source key to isSourceAllowed, both for the paid avatar badge and for hiding
     * plans from paying users.
     */
    private val tag = "ToolbarHelper"

    /**
     * The title defaults to the application title. With isMainScreen set to false, the plans entry
     * is always hidden, because isPlansEnabled becomes false.
     */
    fun bind(
        context: Context,
        activity: ComponentActivity,
        views: ToolbarViews,
        avatarUrl: String?,
        isNeedToShowPromoInformer: Boolean,
        isNeedToShowAutoUploadTurnedOffIndicator: Boolean,
        title: String? = context.getString(R.string.application_title),
        isMainScreen: Boolean = true,
        navIconId: Int? = null
    ) {
        // The title is set before updatePlansButton, which may clear it again for the plans button
        // or the EvsaNix view.
        views.actionBar?.title = title
        // A null icon id clears any icon left by an earlier bind of the same toolbar.
        if (navIconId != null) {
            views.toolbar.setNavigationIcon(navIconId)
        } else {
            views.toolbar.navigationIcon = null
        }
        updatePlansButton(context, activity, views, isMainScreen)
        applyAvatar(context, views, avatarUrl, isNeedToShowPromoInformer, isNeedToShowAutoUploadTurnedOffIndicator)
    }

    /**
     * Shows the avatar only when the avatar view, its parent and the URL are all non-null;
     * otherwise only the parent is hidden, and the informer dots are not updated.
     */
    private fun applyAvatar(
        context: Context,
        views: ToolbarViews,
        avatarUrl: String?,
        isNeedToShowPromoInformer: Boolean,
        isNeedToShowAutoUploadTurnedOffIndicator: Boolean
    ) {
        val avatar = views.avatar
        val avatarParent = views.avatarParent
        if (avatar != null && avatarParent != null && avatarUrl != null) {
            avatarParent.visibility = View.VISIBLE
            thumbBind.loadSource(avatar, avatarUrl, ThumbRequestSource.TOOLBAR)
            // Paid users get a 4 dp inset and the badge background around the avatar.
            if (isUserPaidUseCase.isSourceAllowed(tag)) {
                val paddingPx = ViewUtils2.dpToPixels(context, 4)
                avatar.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                avatar.background = ContextCompat.getDrawable(context, R.drawable.bg_paid_badge)
            }
            updateInformers(views, isNeedToShowPromoInformer, isNeedToShowAutoUploadTurnedOffIndicator)
        } else avatarParent?.visibility = View.GONE
    }

    /**
     * The auto-upload indicator wins over the informer. With both flags true, only the indicator
     * is shown. The informer shows for a promo or for an account marked for deletion, and deletion
     * picks the warning background over the red one.
     */
    private fun updateInformers(
        views: ToolbarViews,
        isNeedToShowPromoInformer: Boolean,
        isNeedToShowAutoUploadTurnedOffIndicator: Boolean
    ) {
        // Read from RemoteConfig on every call, so the dots reflect the flag only as of the latest
        // bind or refreshInformers.
        val isDeleteAccount = RemoteConfig.getInstance().isMarkedForDelete(false) // придумать как обновить через liveData
        if (isNeedToShowAutoUploadTurnedOffIndicator) {
            views.informer?.visibility = View.GONE
            views.autoUploadTurnedOffIndicator?.visibility = View.VISIBLE
        } else if (isNeedToShowPromoInformer || isDeleteAccount) {
            views.autoUploadTurnedOffIndicator?.visibility = View.GONE
            views.informer?.visibility = View.VISIBLE
            if (isDeleteAccount)
                views.informer?.setBackgroundResource(R.drawable.bg_informer_warning)
            else
                views.informer?.setBackgroundResource(R.drawable.bg_informer_red)
        } else {
            views.informer?.visibility = View.GONE
            views.autoUploadTurnedOffIndicator?.visibility = View.GONE
        }
    }

    /**
     * All plans logic sits inside the toolbarPlans let, so a layout without that button never
     * shows the EvsaNix container either. Plans are offered only on the main screen, to unpaid,
     * non-corporate, non-Pdd accounts with no overquota warning or pipeline.
     */
    private fun updatePlansButton(
        context: Context,
        activity: ComponentActivity,
        views: ToolbarViews,
        isMainScreen: Boolean
    ) {
        val plansEvsaNixConfig = getPlansEvsaNixConfig()
        // Resolved once per call and reused for both account checks.
        val prefs = preferencesProvider()
        views.toolbarPlans?.let {
            val isPlansEnabled = isMainScreen &&
                !isUserPaidUseCase.isSourceAllowed(tag) &&
                !prefs.isCorpAccount() && !prefs.isPddAccount() &&
                !overquotaHelper.shouldShowOverquotaWarning() && !overquotaHelper.isOverquotaPipelineActive()

            // The native button shows only when no EvsaNix config exists and remote params do not
            // hide it, so it and the EvsaNix view never show together.
            val show = isPlansEnabled && plansEvsaNixConfig.isNullOrEmpty() && !remoteParamsProvider().isToolbarPlansHidden()

            // Set on every bind, so a button shown earlier is hidden again once its conditions
            // fail.
            it.visibility = if (show) View.VISIBLE else View.GONE

            if (show) {
                setupPlansButton(it, views, context, remoteParamsProvider)
            }

            // The EvsaNix view is attached only when plans are enabled and a config exists; the
            // config then makes show false, so the native button is already hidden.
            if (isPlansEnabled && !plansEvsaNixConfig.isNullOrEmpty() && !show) {
                // Only reached when a non-empty config exists, which already forced show to false.
                attachEvsaNixView(views, activity)
            } else {
                // Also covers the case where plans are disabled, so a container filled by an
                // earlier bind is hidden.
                views.toolbarPlansEvsaNix?.visibility = View.GONE
            }
        }
    }

    /**
     * Runs on each bind that shows the button. Each run logs a header show event and replaces the
     * click listener, so a single click still logs and opens plans once.
     */
    private fun setupPlansButton(
        button: Button,
        toolbarViews: ToolbarViews,
        context: Context,
        remoteParamsProvider: Provider<RemoteParams>
    ) {
        // A fixed 64 is used for the analytics name, the button label and the plans extras alike.
        val size = 64L
        // The button takes the title's place in the toolbar.
        toolbarViews.actionBar?.title = ""

        val analyticsButtonNameValue = mapOf("name" to size.toString())
        BaseAnalytics.logEventWithMap(
            "header", "show", analyticsButtonNameValue
        )

        // The plus icon needs both the remote flag and available billing; otherwise the text label
        // with the size is shown.
        if (remoteParamsProvider.get().isToolbarPlusButtonEnabled() && billing.isBillingAvailable()) {
            button.text = ""
            button.setBackgroundResource(R.drawable.ic_plus_orange)
        } else {
            button.text = context.getString(R.string.toolbar_plans, size)
            button.setBackgroundResource(R.drawable.bg_plans_button)
        }
        button.setOnClickListener {
            BaseAnalytics.logEventWithMap(
                "header", "click", analyticsButtonNameValue
            )
            openPlans(context)
        }
    }

    /**
     * The result is null or possibly empty. Callers treat null and empty alike through
     * isNullOrEmpty, except createEvsaNixView, which checks only for null.
     */
    private fun getPlansEvsaNixConfig(): String? {
        val universalToolbarConfig = lazy { universalConfigProvider.getToolbarConfig() }
        // The remote EvsaNix config wins whenever its flag is on, even if that config is null; the
        // universal config is read only when the flag is off, since the lazy is touched only in
        // that branch.
        return if (remoteParamsProvider().universalToolbarPlansEvsaNixEnabled) {
            return remoteParamsProvider().universalToolbarPlansEvsaNixConfig
        } else if (universalToolbarConfig.value != null) {
            universalToolbarConfig.value
        } else {
            null
        }
    }

    /**
     * Opens the billing flow with header UTM params when billing is available, and otherwise
     * PromotionActivity. Only that promotion path receives the sizeGb extra, and only the billing
     * path receives the UTM params.
     */
    private fun openPlans(context: Context) {
        val extras = Bundle().apply {
            putInt("sizeGb", 64)
        }
        val tariffsParams = Billing.Params(
            utmParams = UtmParams(
                "cloud_and",
                "webview_tariffs_quota_landing",
                "header"
            )
        )

        if (billing.isBillingAvailable()) {
            billing.openBilling(
                context,
                Billing.OpenSource.TOOLBAR.analyticsValue,
                tariffsParams
            )
        } else {
            PromotionActivity.start(
                context,
                extras
            )
        }
    }

    /**
     * Updates only the dots, for changes that need no reload of the avatar or plans; unlike bind,
     * it runs even when the avatar is hidden.
     */
    fun refreshInformers(
        views: ToolbarViews,
        isNeedToShowPromoInformer: Boolean,
        isNeedToShowAutoUploadTurnedOffIndicator: Boolean
    ) {
        updateInformers(views, isNeedToShowPromoInformer, isNeedToShowAutoUploadTurnedOffIndicator)
    }

    /**
     * The button is hidden and the title cleared before the view is built. If createEvsaNixView
     * returns null, those two changes stay, and the container keeps its earlier children and
     * visibility.
     */
    private fun attachEvsaNixView(toolbarViews: ToolbarViews, activity: ComponentActivity) {
        toolbarViews.toolbarPlans?.visibility = View.GONE
        toolbarViews.actionBar?.title = ""
        val evsaNixView = createEvsaNixView(activity) ?: return
        // Old children are removed first, so repeated binds leave a single EvsaNix view.
        toolbarViews.toolbarPlansEvsaNix?.removeAllViews()
        toolbarViews.toolbarPlansEvsaNix?.addView(evsaNixView)
        toolbarViews.toolbarPlansEvsaNix?.visibility = View.VISIBLE
    }

    /**
     * Returns null when no EvsaNix config is available.
     */
    fun createEvsaNixView(activity: ComponentActivity): View? {
        // The config is read again here rather than passed in, so this public method can also be
        // called on its own.
        val evsaNixConfig = getPlansEvsaNixConfig() ?: return null
        // Div actions go to universalPromoHelper, with openPlans as the fallback billing action.
        // Close is ignored, errors are only logged at debug level, and the view fills the toolbar
        // height at its natural width.
        return evsaNixCloudHelper.createDivViewWithState(
            activity = activity,
            config = evsaNixConfig,
            handleDivAction = {
                universalPromoHelper.handleDivAction(
                    actionUrl = it,
                    context = activity,
                    alternateBillingAction = { openPlans(activity) }
                )
            },
            closeAction = { /* do nothing */ },
            id = "",
            onError = { throwable ->
                cLogD { throwable.toString() }
            },
            hasState = false,
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        ).view
    }
}
