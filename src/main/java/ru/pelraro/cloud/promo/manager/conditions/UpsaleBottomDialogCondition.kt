/*
 * Decides whether an upsale bottom sheet may be shown and shows it once the activity is resumed,
 * using a config decoded from a remote JSON parameter. checkCondition and execute share this
 * lazily parsed config, and a parse failure leaves it null, which makes the condition false.
 * Preferences keyed by upsaleId hold an enabled flag and the last shown time, which enforces the
 * repeat period.
 */
package ru.pelraro.cloud.promo.manager.conditions

import access.SourceAccessGate
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.toGigabytes
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import units.gigabytes
import vk.team.cloud.logger.facade.CloudLogFacade
import vk.team.cloud.logger.facade.CloudLogger

class UpsaleBottomDialogCondition(
    private val activity: FragmentActivity,
    private val preferences: Preferences,
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate,
    remoteParams: Provider<RemoteParams>,
) : LifecycleAwarePromo(activity) {
    private val logTag = "UpsaleBottomDialogCondition"
    /**
     * Any exception while reading or decoding the JSON is logged and yields null, which disables
     * the promo instead of throwing.
     */
    private val upsaleConfig: UpsaleConfig? by lazy {
        try {
            Json.decodeFromString<UpsaleConfig?>(remoteParams.get().getUpsaleConfigJson())
        } catch (e: Exception) {
            CloudLogger.logDebug(this::class.java.name) { "Wrong upsale omicron config json" }
            CloudLogFacade.debug(UpsaleBottomDialogCondition::class.java.name) { "Wrong upsale omicron config json \n$e" }
            null
        }
    }

    override fun checkCondition(): Boolean {
        val config = upsaleConfig
        // The period is in days, so the default of 3 means more than 259,200,000 ms must pass
        // since the last show.
        val timeDiff = config?.let { TimeUnit.DAYS.toMillis(it.period.toLong()) } ?: 0L
        // The checks short-circuit in this order, which lets config be smart-cast to non-null in
        // the limit and upsaleId checks after it.
        return billing.isBillingAvailable() &&
                !preferences.isPddAccount() &&
                isUserPaidUseCase.isSourceAllowed(logTag) &&
                config != null &&
                preferences.getTotalSpace().toGigabytes() < config.totalGbLimit &&
                preferences.getUsedSpace().gigabytes < config.upsaleGbLimit &&
                preferences.isUpsaleEnabled(config.upsaleId) &&
                System.currentTimeMillis() - preferences.getUpsaleShownTime(config.upsaleId) > timeDiff
    }

    override fun execute(): Boolean {
        // execute returns true at once, and the dialog appears only after the lifecycle reaches
        // RESUMED.
        activity.lifecycleScope.launch {
            activity.lifecycle.withResumed {
                upsaleConfig?.let { config ->
                    EvsaNixBottomSheetDialog.showSerialized(
                        activity.supportFragmentManager,
                        config.dialogConfig,
                        onAction = { action: String ->
                            if (action.contains("div-action://open_billing") || action.contains("div-action://close")) {
                                // Either action disables this upsaleId, so later checks fail
                                // whatever the period.
                                preferences.setUpsaleEnabled(config.upsaleId, false)
                            }
                        },
                    )
                    // The time is saved as soon as the dialog is requested, so the period counts
                    // from display and not from the user's action.
                    preferences.saveUpsaleShownTime(config.upsaleId)
                }
            }
        }
        return true
    }

    override fun getId(): String = "Upsale"

    companion object
}
