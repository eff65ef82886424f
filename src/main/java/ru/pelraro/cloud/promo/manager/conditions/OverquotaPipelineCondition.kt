/*
 * Decides whether the overquota pipeline splash may be shown and, when run, shows the dialog for
 * the current pipeline state. checkCondition combines remote flags, billing, account type and the
 * controller's own verdict. execute posts launchWork, which reads the controller's pipeline data
 * inside the activity's lifecycle coroutine scope, formats dates and picks a remote config and
 * template variables per state. It passes them to showDialog or showEvsaNixSplash, which both wait
 * for the activity to be resumed before adding a fragment dialog. Remote params are fetched
 * through the provider on every call, so each step sees the params current at that moment.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch
import app.synolio.ui.DialogHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverQuotaAnalytics
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineState
import ru.pelraro.cloud.overquota.trashbin.interactor.TrashBinInteractor
import ru.pelraro.cloud.overquota.trashbin.model.AddSpaceOption
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.service.network.tasks.auth.AuthBaseTask
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixFullscreenDialog
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.DateFormatter

class OverquotaPipelineCondition(
    private val parentActivity: FragmentActivity,
    private val preferences: Preferences,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaPipelineController: OverquotaPipelineController?,
    private val billingWebviewScreen: Billing,
    private val trashBinInteractor: TrashBinInteractor
) : LifecycleAwarePromo(parentActivity) {

    /**
     * The pipeline check runs again after the refresh call rather than reusing the first result. A
     * null controller makes the whole condition false through the elvis fallback.
     */
    override fun checkCondition(): Boolean {
        if (isPipelineAvailable()) {
            AuthBaseTask.refreshRemoteConfig()
        }
        return isPipelineAvailable()
                && isBillingAvailable()
                && !isPddAccount()
                && overquotaPipelineController?.isNeedToShowOverquotaPipelineSplash() ?: false
    }

    override fun isSingle(): Boolean = true

    override fun getId(): String = "OverquotaPipelineCondition"

    override fun getBlockedType(): Int = -2

    /**
     * Returns true at once, before anything is shown. The posted work may still show nothing if
     * the data is missing, the state is unmatched or the config does not parse.
     */
    override fun execute(): Boolean {
        postRunnable { launchWork() }
        return true
    }

    private fun launchWork() {
        parentActivity.lifecycleScope.launch {
            // With a null controller or null pipeline data, the coroutine ends without showing
            // anything.
            val pipelineData = overquotaPipelineController?.overquotaPipelineData ?: return@launch

            // Non-breaking spaces keep the day and month together on one line. The block date
            // omits the year, while the clear date below includes it.
            val sDate = DateFormatter.formatDate(pipelineData.blockDate, "dd\u00A0MMMM")
            val sClearDate = DateFormatter.formatDate(pipelineData.clearDate, "dd\u00A0MMMM\u00A0yyyy")
            // When the remote flag is on, FULL_BLOCKED gets the formatted clear date. Otherwise it
            // gets the raw clearDate value from the data.
            val sClearBottomDate = remoteParamsProvider.invoke().isOverquotaFullBlockedDateFormatted().let { if(it) sClearDate else pipelineData.clearDate}
            // Cleared states go straight to the EvsaNix splash, the others may show the overquota sheet
            when (pipelineData.state) {
                OverquotaPipelineState.STARTED -> {
                    val (config, variables) = getStartedData(sDate)
                    showDialog(pipelineData, config, variables)
                }
                // BLOCKED always uses the formatted clear date, unlike FULL_BLOCKED on the next
                // line.
                OverquotaPipelineState.BLOCKED -> showDialog(pipelineData, getRemoteParams().getOverquotaBlockedConfig(), mapOf("clear_date" to sClearDate))
                OverquotaPipelineState.FULL_BLOCKED -> showDialog(pipelineData, getRemoteParams().getOverquotaFullBlockedConfig(), mapOf("clear_date" to sClearBottomDate))
                OverquotaPipelineState.UNBLOCKED -> {
                    val (config, variables) = getUnblockedData(sClearDate)
                    showDialog(pipelineData, config, variables)
                }
                // The CLEARED splash gets the raw dates from the data, unformatted, and never
                // tries the overquota sheet.
                OverquotaPipelineState.CLEARED -> showEvsaNixSplash(parentActivity, selectMessage(), mapOf("clear_date" to pipelineData.clearDate, "block_date" to pipelineData.blockDate, "start_pipeline_date" to pipelineData.startPipelineDate))
                // AFTER_CLEAR passes no template variables, so its config must not rely on any.
                OverquotaPipelineState.AFTER_CLEAR -> showEvsaNixSplash(parentActivity, getRemoteParams().getOverquotaAfterClearConfig(), emptyMap())
                else -> Unit
            }
        }
    }

    /**
     * Only a backend variant equal to 1 selects the first-variant config; any other value falls
     * back to the default config.
     */
    private fun selectMessage(): String {
        val remoteParams = getRemoteParams()
        val overquotaBackendVariant = remoteParams.getOverquotaBackendVariant()
        return if(overquotaBackendVariant == 1)
            remoteParams.getOverquotaClearedFirstVariantConfig()
        else
            remoteParams.getOverquotaClearedDefaultConfig()
    }

    /**
     * Returns the EvsaNix config together with its template variables. The trash-bin variant adds a
     * formatted trash size, and a null size is shown as zero.
     */
    private suspend fun getStartedData(blockDate: String): Pair<String, Map<String, Any>> {
        return when (trashBinInteractor.determineAddSpaceOption()) {
            AddSpaceOption.TRASH_BIN -> getRemoteParams().getOverquotaStartedTrashBinConfig() to mapOf(
                "block_date" to blockDate,
                "trash_size" to MenuHelper.formatFileSize(parentActivity, trashBinInteractor.getTrashBinSize() ?: 0L)
            )
            else -> getRemoteParams().getOverquotaStartedConfig() to mapOf("block_date" to blockDate)
        }
    }

    /**
     * Works like getStartedData but keys the date as clear_date. With no trash-bin option, the
     * trash size is never queried.
     */
    private suspend fun getUnblockedData(clearDate: String): Pair<String, Map<String, Any>> {
        return when (trashBinInteractor.determineAddSpaceOption()) {
            AddSpaceOption.TRASH_BIN -> getRemoteParams().getOverquotaUnblockedTrashBinConfig() to mapOf(
                "clear_date" to clearDate,
                "trash_size" to MenuHelper.formatFileSize(parentActivity, trashBinInteractor.getTrashBinSize() ?: 0L)
            )
            else -> getRemoteParams().getOverquotaUnblockedConfig() to mapOf("clear_date" to clearDate)
        }
    }

    private fun isPddAccount(): Boolean {
        return preferences.isPddAccount()
    }

    /**
     * The pipeline counts as available only when its flag is on and the overquota dialog on start
     * is off, so the two never both apply.
     */
    private fun isPipelineAvailable(): Boolean {
        return getRemoteParams().isOverquotaPipelineOn()
                && !getRemoteParams().isOverQuotaDialogEnabledOnStart()
    }

    private fun isBillingAvailable(): Boolean {
        return billingWebviewScreen.isBillingAvailable()
    }

    private fun getRemoteParams(): RemoteParams {
        return remoteParamsProvider.get()
    }

    /**
     * Analytics params are built before the flag is checked, so they are computed even when the
     * sheet ends up unused.
     */
    private suspend fun showDialog(data: OverquotaPipelineData, config: String, variables: Map<String, Any>) {
        val analyticsParams = OverQuotaAnalytics.toAnalyticsParams(data, getRemoteParams().getOverquotaAnalyticsConfig())
        // The bottom sheet is used only when the remote flag is on and analytics params could be
        // built; otherwise the EvsaNix config for the state is shown.
        if (getRemoteParams().isOverquotaSynolioBottomSheetEnabled() && analyticsParams != null) {
            // withResumed suspends until the lifecycle reaches RESUMED and then runs the block.
            // This keeps the fragment transaction from running while the activity is stopped.
            parentActivity.lifecycle.withResumed {
                DialogHelper
                    .show(
                        parentActivity.supportFragmentManager,
                        "OverquotaSheetDialog", analyticsParams
                    )
            }
        } else {
            showEvsaNixSplash(parentActivity, config, variables)
        }
    }

    private suspend fun showEvsaNixSplash(
        activity: FragmentActivity,
        config: String,
        variables: Map<String, Any>
    ) {
        // A config that fails to parse yields null, and then no dialog is shown at all.
        EvsaNixBottomSheetDialog.parseConfig(config)?.let { parsed ->
            activity.lifecycle.withResumed {
                // The parsed config's fullscreen flag chooses between the fullscreen dialog and
                // the bottom sheet. Both receive the same variables.
                if(parsed.params.fullscreen){
                    EvsaNixFullscreenDialog.show(
                        activity.supportFragmentManager,
                        parsed,
                        variables
                    )
                } else {
                    EvsaNixBottomSheetDialog.show(
                        activity.supportFragmentManager,
                        parsed,
                        variables
                    )
                }
            }
        }
    }

    companion object
}
