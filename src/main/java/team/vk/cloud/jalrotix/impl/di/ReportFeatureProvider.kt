/*
 * Builds the report feature through a companion factory, passing the given context, the fixed
 * string "cloud" and the upload interface.
 */
package team.vk.cloud.jalrotix.impl.di

import android.content.Context
import ru.pelraro.cloud.upload.UploadAppInterface
import team.vk.cloud.jalrotix.CloudJalroTixReportFeature

/**
 * Провайдер модуля [CloudJalroTixReportFeature].
 */
interface ReportFeatureProvider {

    companion object ReportFeatureFactory {

        /**
         * Creates a new feature instance on every call.
         */
        fun createReportFeature(
            context: Context,
            appInterface: UploadAppInterface
        ): CloudJalroTixReportFeature = CloudJalroTixReportFeature(
            context,
            "cloud",
            appInterface
        )
    }
}
