/*
 * Reports whether the feature is available and opens it from an Activity.
 */
package team.vk.cloud.duplicates.api

import android.app.Activity

public interface DuplicatesFeatureApi {
    public fun isAvailable(): Boolean

    public fun open(activity: Activity, source: String)
}
