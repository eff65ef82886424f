/*
 * Decides whether the duplicates entry point is offered and launches DuplicatesActivity, passing
 * the caller's source as an intent extra.
 */
package team.vk.cloud.duplicates.impl.internal

import android.app.Activity
import android.content.Intent
import javax.inject.Inject
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams

class DuplicatesFeatureApiImpl @Inject constructor(
    private val duplicatesDependencies: DuplicatesDependencies,
    private val duplicatesRemoteParams: DuplicatesRemoteParams,
) : DuplicatesFeatureApi {

    /**
     * All three checks must pass: the remote param is enabled, promo has not been shown, and
     * billing is available. For example, if promo has already been shown, the result is false even
     * when billing works.
     */
    override fun isAvailable(): Boolean =
        duplicatesRemoteParams.isEntryPointInfoBlockEnabled &&
                !duplicatesDependencies.preferences.isPromoShown &&
                duplicatesDependencies.billingDependencies.isBillingAvailable()

    override fun open(activity: Activity, source: String) {
        activity.startActivity(
            Intent(activity, DuplicatesActivity::class.java)
                .also {
                    // The source string travels to the activity under this extra key.
                    it.putExtra("EXTRA_PARAM_SOURCE", source)
                }
        )
    }
}
