/*
 * createFeature builds a CloudGarreRelFeature from the given context, upload interface and
 * analytics proxy, always passing the fixed string "cloud" as its second argument.
 */
package team.vk.cloud.garrerel.api.integration.provider

import android.content.Context
import ru.pelraro.cloud.upload.UploadAppInterface
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy

interface CleanupFeatureFactory {

    companion object {
        fun createFeature(
            context: Context,
            appInterface: UploadAppInterface,
            analyticsProxy: CleanupAnalyticsProxy,
        ): CloudGarreRelFeature {
            return CloudGarreRelFeature(context, "cloud", appInterface, analyticsProxy)
        }
    }
}
