/*
 * ViewModel for a notification settings screen that also has a turn-off-autoupload action. It
 * holds three switches (downloading, uploading, stories) in a state flow that the UI observes.
 * Each public toggle first records tumbler analytics and then applies the change. Upload and
 * download switches are saved, broadcast and shown at once. The stories switch edits the push
 * topic list, resubscribes the push token on the IO dispatcher, and changes the saved preference
 * and the state only if that succeeds.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.notificationSettings.presentation

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import notificationsettings.NotificationSettingsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.TumblerAnalytics
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import app.features.FeatureFlags
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.resubscribe.PushNotificationResubscriber
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DownloadingNotificationEvent
import ru.pelraro.cloud.service.events.UploadingNotificationEvent
import ru.pelraro.cloud.service.network.tasks.CameraUploadTask
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.logger.Logger
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate

class NotificationSettingsViewModel(
    application: Application,
    private val preferences: Preferences,
    private val notificationsPermissionDelegate: NotificationsPermissionDelegate,
    private val pushNotificationResubscriber: PushNotificationResubscriber,
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper
) : AndroidViewModel(application) {

    /**
     * Each flag starts true only when its preference is on and the notification permission is
     * granted. For example, if the preference is true but the permission is denied, the flag
     * starts false. This works here because the constructor properties are set before this
     * initializer runs.
     */
    private val mutableState = MutableStateFlow(
        NotificationSettingsState(
            isDownloadingEnabled = preferences.isDownloadNotificationsEnabled() && hasNotificationPermission(),
            isUploadingEnabled = preferences.isUploadNotificationsEnabled() && hasNotificationPermission(),
            isStoriesEnabled = preferences.isStoriesNotificationEnabled() && hasNotificationPermission()
        )
    )
    /**
     * Read-only view for the UI; all writes go through mutableState inside this class.
     */
    val state = mutableState.asStateFlow()

    /**
     * Checks the permission against the application context, so the result does not depend on an
     * Activity.
     */
    fun hasNotificationPermission(): Boolean = notificationsPermissionDelegate.allPermissionsGranted(getApplication())

    /**
     * The preference, the app event and the analytics happen synchronously. The state update is
     * launched on viewModelScope, so collectors see it slightly later.
     */
    private fun toggleUploadingNotification(isEnabled: Boolean) {
        preferences.setUploadNotificationsEnabled(isEnabled)
        AppEventsController.post(UploadingNotificationEvent(isEnabled))
        Analytics.getInstance().trackNotificationSwitch("upload", isEnabled)
        viewModelScope.launch {
            mutableState.update {
                it.copy(isUploadingEnabled = isEnabled)
            }
        }
    }

    /**
     * Same steps as the uploading toggle, applied to the download preference, event, analytics key
     * and state field.
     */
    private fun toggleDownloadingNotification(isEnabled: Boolean) {
        preferences.setDownloadNotificationsEnabled(isEnabled)
        AppEventsController.post(DownloadingNotificationEvent(isEnabled))
        Analytics.getInstance().trackNotificationSwitch("download", isEnabled)
        viewModelScope.launch {
            mutableState.update {
                it.copy(isDownloadingEnabled = isEnabled)
            }
        }
    }

    private fun toggleStories(isEnabled: Boolean) {
        // The feature list is edited in place. If it is null, no topics are changed, but
        // resubscribe is still called with null.
        val topics = FeatureFlags.getFeatures() as MutableList<String>?
        if (isEnabled) {
            if (topics != null) {
                val containsAny = topics.intersect(FeatureFlags.storiesFeatures).isNotEmpty()
                // Story topics are added only when none are present. If even one is already in the
                // list, nothing is added.
                if (!containsAny) {
                    topics.addAll(FeatureFlags.storiesFeatures)
                }
            }
        } else {
            // Drops every topic that appears in storiesFeatures.
            topics?.removeAll { isInStoryList(it) }
        }
        viewModelScope.launch {
            withContext<Unit>(Dispatchers.IO) {
                // If no token can be obtained, the block returns early. The preference and the
                // state are then left at their old value, so the switch does not move.
                val token =
                    firebaseMessagingWrapper.getToken("turn_off_autoupload_notification_settings")
                        .getOrElse { return@withContext }

                pushNotificationResubscriber.resubscribe(token, topics)
                    .onFailure {
                        // On failure the error is logged and the stories state stays as it was.
                        Logger.exception("pushNotificationsResubscribe", it)
                    }.onSuccess {
                        // The stories preference is saved only after a successful resubscribe.
                        preferences.setStoriesNotificationEnabled(isEnabled)
                        mutableState.update { it.copy(isStoriesEnabled = isEnabled) }
                    }
            }
        }
    }

    /**
     * The parameter keeps the name it. It reports whether a topic is one of the stories features.
     */
    private fun isInStoryList(it: String) = FeatureFlags.storiesFeatures.contains(it)

    fun onUploadingToggled(tumblerState: Boolean) {
        trackTumblerChange("Uploading files", tumblerState)
        toggleUploadingNotification(tumblerState)
    }

    fun onDownloadingToggled(tumblerState: Boolean) {
        trackTumblerChange("Downloading files", tumblerState)
        toggleDownloadingNotification(tumblerState)
    }

    fun onStoriesToggled(tumblerState: Boolean) {
        trackTumblerChange("Stories", tumblerState)
        toggleStories(tumblerState)
    }

    /**
     * The upload and download preferences change right away. The stories change lands later and
     * only if its resubscribe succeeds.
     */
    fun disableAllNotifications() {
        toggleUploadingNotification(false)
        toggleDownloadingNotification(false)
        toggleStories(false)
    }

    /**
     * Sets every auto-upload flag to false with the same source and then stops camera upload. The
     * notification state flow is not touched.
     */
    fun turnOffAutoUpload(context: Context) {
        preferences.setAutoUploadEnabled(false, AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_NOTIFICATION)
        preferences.setAutoUploadPhotosEnabled(false, AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_NOTIFICATION)
        preferences.setAutoUploadVideosEnabled(false, AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_NOTIFICATION)
        preferences.setAutoUploadMobileDataEnabled(false, AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_NOTIFICATION)
        preferences.setAutoUploadFoldersEnabled(false, AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_NOTIFICATION)
        CameraUploadTask.switchOnOffCameraUpload(
            context,
            false,
            AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_NOTIFICATION
        )
    }

    private fun trackTumblerChange(
        tumblerName: String,
        currentTumblerState: Boolean
    ) {
        // The old state is derived as the negation of the new one. Switching to true records old
        // "false" and new "true".
        TumblerAnalytics.trackTumblerSwitch(
            tumbler = tumblerName,
            oldState = (!currentTumblerState).toString(),
            newState = currentTumblerState.toString()
        )
    }

    companion object
}
