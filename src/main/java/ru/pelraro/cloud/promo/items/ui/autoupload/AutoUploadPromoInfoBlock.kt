/*
 * Drives the large auto-upload promo card and the flow that runs when auto-upload is switched on
 * from it. Each instance logs a banner impression when built and picks one of two layouts from the
 * same check the click flow uses. Its main and close buttons become action codes 20 and 21, which
 * pass through onItemMoved to the block's listener. The static onAutoUploadEnabled flow takes one
 * of three paths: it enables auto-upload and opens the selective-buckets screen, opens the limited
 * auto-upload screen, or tries the EvsaNix sheet and falls back to a plain dialog.
 */
package ru.pelraro.cloud.promo.items.ui.autoupload

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import access.SourceAccessGate
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.library.utils.locators.CloudLocator
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper
import ru.pelraro.cloud.models.firebase.AutoUploadParams
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental.BlockingAutoUploadSelectiveBucketsFragmentExperimental
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsLoader
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AutoUploadPromoInfoBlock(
    context: Context?,
    themeInfo: PromoItemStyle,
    autoUploadParams: AutoUploadParams,
    private val preferences: Preferences,
    private val closeButtonEnabled: Boolean,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val billing: Billing,
) : BaseInfoBlock(context, BaseInfoBlock.TYPE.AUTOUPLOAD_INFOBLOCK, themeInfo, BaseInfoBlock.STYLE.AUTOUPLOAD_INFOBLOCK), OnItemMovedListener {
    /**
     * Creating the block counts as one shown banner, so every new instance logs another
     * impression.
     */
    init {
        Analytics.trackBannerShown(themeInfo.root, autoUploadParams.expId)
    }

    override fun getLayoutId(): Int {
        // Evaluated on each call, so the inflated layout follows the remote flag, account type and
        // billing state at the moment a holder is created.
        return if (isPromoEligible()) R.layout.large_autoupload_with_evsanix_infoblock else R.layout.large_autoupload_infoblock
    }

    /**
     * Same three conditions as the selective-buckets branch in onAutoUploadEnabled; keep them in step
     * so the layout matches the click flow.
     */
    private fun isPromoEligible(): Boolean {
        return remoteParamsProvider.get().isSelectiveBucketsExperimentEnabled() && !preferences.isPddAccount() && billing.isBillingAvailable()
    }

    override fun getViewType(): Int {
        return 50
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        // The block itself is the holder's OnItemMovedListener, so the holder can raise the same
        // action codes as the buttons.
        return AutoUploadViewHolder(view, this)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemsCount: Int, isSelected: Boolean) {
        // The cast throws if the adapter hands over a holder not made by createViewHolder.
        val autoUploadViewHolder = holder as AutoUploadViewHolder
        autoUploadViewHolder.bind(preferences.generalAutoUploadState)
        val actionButton = autoUploadViewHolder.actionButton
        val hideButton = autoUploadViewHolder.iconView
        // The close icon is shown only when closeButtonEnabled is true; otherwise it is GONE and
        // takes no space.
        if (closeButtonEnabled) {
            hideButton.visibility = View.VISIBLE
        } else {
            hideButton.visibility = View.GONE
        }
        actionButton.setOnClickListener { onMainButtonClick(position, it) }
        hideButton.setOnClickListener { onCloseButtonClick(position, it) }
    }

    private fun onMainButtonClick(position: Int, view: View) {
        onItemMoved(20, position)
    }

    private fun onCloseButtonClick(position: Int, view: View) {
        onItemMoved(21, position)
    }

    /**
     * Code 20 is the main button and 21 the close button; any other action is ignored.
     */
    override fun onItemMoved(action: Int, position: Int) {
        when (action) {
            20 -> {
                onMainClick(position)
            }
            21 -> {
                onDismissClick(position)
            }
        }
    }

    private fun onDismissClick(position: Int) {
        // The listener hears the dismissal first; the current wall-clock milliseconds are saved as
        // the last-shown time only when the close button is enabled.
        listener?.onResult(21, position, null)
        if (closeButtonEnabled) {
            val currentSystemTime = System.currentTimeMillis()
            preferences.saveLastShownTime(currentSystemTime)
        }
    }

    private fun onMainClick(position: Int) {
        listener?.onResult(20, position, null)
    }

    companion object {

        /**
         * The context must be a FragmentActivity for the selective-buckets branch and an Activity
         * for the others, or the casts below throw.
         */
        @JvmStatic
        fun onAutoUploadEnabled(
            preferencesProvider: Provider<Preferences>,
            remoteParamsProvider: Provider<RemoteParams>,
            autoUploadSettingsRepository: AutoUploadSettingsRepository,
            billing: Billing,
            context: Context,
            limitedAutoUploadHelper: LimitedAutoUploadHelper,
            isUserPaidUseCase: SourceAccessGate
        ) {
            // The experiment id for the click event comes from the auto-upload remote params, and
            // the event is always tagged with the gallery root.
            val remoteConfig = CloudLocator
                .fromContext(context)
                .getService(RemoteParamsLoader::class.java)
                .autoUploadParams
            Analytics.trackBannerClickCheckbox(InfoBlocksManager.ROOT.GALLERY, remoteConfig.expId)
            // Example: with the experiment on, a non-PDD account and billing available,
            // auto-upload is turned on with the experimental source before the fragment opens. If
            // any of the three checks fails, the limited or unlimited path is taken.
            if (remoteParamsProvider.get().isSelectiveBucketsExperimentEnabled() && !preferencesProvider.get().isPddAccount && billing.isBillingAvailable()) {
                autoUploadSettingsRepository.switchGeneralAutoUploadState(
                    true,
                    AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_EXPERIMENTAL
                )

                showSelectiveBucketsScreen(context)
            } else {
                // When the limited helper allows auto-upload, its screen opens and neither dialog
                // is shown.
                if (limitedAutoUploadHelper.canAutoUpload()) {
                    limitedAutoUploadHelper.openLimitedAutoUploadScreen(
                        context as Activity,
                        "autoupload_infoblock"
                    )
                } else {
                    // The EvsaNix promo is tried only for non-PDD, unpaid users with billing on a
                    // MainActivity, and only when a promo config is present.
                    if (
                        remoteParamsProvider().getUnlimitedAutoUploadPromoDialog().isNotEmpty() &&
                        !preferencesProvider().isPddAccount &&
                        !isUserPaidUseCase.isSourceAllowed("AutoUploadInfoBlock") &&
                        billing.isBillingAvailable() &&
                        context is MainActivity
                    ) {
                        // Returning here skips the fallback dialog; if the config cannot be
                        // parsed, showEvsaNixPromo returns false and the OK dialog is shown
                        // instead.
                        if (showEvsaNixPromo(context, remoteParamsProvider().getUnlimitedAutoUploadPromoDialog())) {
                            return
                        }
                    }
                    showUnlimitedDialog(context)
                }
            }
        }

        private fun showSelectiveBucketsScreen(context: Context) {
            // The fragment replaces R.id.fragment_container and goes on the back stack under its
            // class name, so Back returns to the previous screen; commit schedules the change
            // rather than running it at once.
            val fragment = (context as FragmentActivity).supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment_container,
                    BlockingAutoUploadSelectiveBucketsFragmentExperimental.createInstance("FROM_BANNER")
                )
                .addToBackStack(BlockingAutoUploadSelectiveBucketsFragmentExperimental::class.qualifiedName)

            fragment.commit()
        }

        private fun showUnlimitedDialog(context: Context) {
            // The wide-layout flag comes from a boolean resource, so it can differ by device
            // configuration.
            val generalDialogs = GeneralDialogs.create(
                context.resources.getBoolean(R.bool.dialogs_support_wide_layout),
                false
            )
            generalDialogs.showOkDialogActivity(
                context as Activity,
                R.string.autoupload_unlimited_dialog_title,
                R.string.autoupload_unlimited_dialog_message
            )
        }

        private fun showEvsaNixPromo(activity: MainActivity, config: String): Boolean {
            // A null parse result means no sheet is shown and the caller falls back to the plain
            // dialog.
            val data = EvsaNixBottomSheetDialog.parseConfig(config)
            if (data != null) {
                EvsaNixBottomSheetDialog.show(
                    activity.supportFragmentManager,
                    data,
                    emptyMap()
                ) {
                    onEvsaNixDismissed(activity)
                }
                return true
            }
            return false
        }
        private fun onEvsaNixDismissed(activity: MainActivity) {
            // When the sheet is dismissed, the activity's promo-shown flag is reset to false.
            val isPromoShown = false
            activity.setPromoShown(isPromoShown)
        }
    }
}
