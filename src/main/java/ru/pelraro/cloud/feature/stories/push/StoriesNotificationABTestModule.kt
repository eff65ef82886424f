/*
 * Hilt module that builds StoriesNotificationImportanceManager from the remote heads-up flag, the
 * system NotificationManager and the build version provider.
 */
package ru.pelraro.cloud.feature.stories.push

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.BuildVersionProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class StoriesNotificationABTestModule {

    /**
     * The binding is unscoped, so each request builds a new manager. Each one reads the remote
     * flag and the existing channels at that moment.
     */
    @Provides
    fun createImportanceManager(
        context: Context,
        buildVersionProvider: BuildVersionProvider,
    ): StoriesNotificationImportanceManager = StoriesNotificationImportanceManager(
        RemoteParams.instance.isHeadsUpStoryNotificationsEnabled(),
        NotificationHelper.getNotificationManager(context),
        buildVersionProvider
    )
}
