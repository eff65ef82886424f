package team.vk.cloud.jalrotix.impl.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.upload.UploadAppInterface
import team.vk.cloud.jalrotix.CloudJalroTixReportFeature

/**
 * Provides the jalrotix report feature to the singleton graph.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class JalroTixInternalModule {

    companion object {

        @Provides
        fun provideCloudJalroTixReportFeature(
            context: Context,
            uploadAppInterface: UploadAppInterface
        ): CloudJalroTixReportFeature = ReportFeatureProvider.createReportFeature(context, uploadAppInterface)
    }
}
