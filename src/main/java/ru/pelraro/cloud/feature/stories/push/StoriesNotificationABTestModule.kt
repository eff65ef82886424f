package ru.pelraro.cloud.feature.stories.push

import android.content.Context
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.BuildVersionProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class StoriesNotificationABTestModule {

    /**
     * Reads the heads-up flag once, at construction, so a later remote config change only applies
     * to a newly created manager.
     */
    fun createImportanceManager(
        context: Context,
        buildVersionProvider: BuildVersionProvider,
    ): StoriesNotificationImportanceManager = StoriesNotificationImportanceManager(
        RemoteParams.instance.isHeadsUpStoryNotificationsEnabled(),
        NotificationHelper.getNotificationManager(context),
        buildVersionProvider
    )
}
