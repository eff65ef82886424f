/*
 * Lets the feature check whether billing can be used and build an intent that starts it for a
 * tariff.
 */
package team.vk.cloud.duplicates.impl.api

import android.app.Activity
import android.content.Intent

interface DuplicatesBillingDependencies {
    fun isBillingAvailable(): Boolean
    fun createBillingIntent(activity: Activity, source: String, utmParams: Map<String, String>, tariffId: String): Intent
}
